#!/bin/bash
# The start: builds if needed, then runs the app in Robolectric against the stand-in server on
# 127.0.0.1, reading one command a line from standard input (see README.md).
set -e
cd "$(dirname "$0")/.."
if [ ! -f target/test-cp.txt ] || [ -n "$(find src stubs pom.xml -newer target/test-cp.txt 2>/dev/null | head -1)" ]; then
  mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt </dev/null >&2
fi
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dfile.encoding=UTF-8 \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.mirotec.office.host.Main
