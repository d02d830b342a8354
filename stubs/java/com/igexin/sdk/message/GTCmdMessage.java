/*
 * Stand-in for the push SDK's command result (com.igexin.sdk.message.GTCmdMessage). It only
 * appears in GTIntentService.onReceiveCommandResult; the in-app push stand-in runs no commands.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
