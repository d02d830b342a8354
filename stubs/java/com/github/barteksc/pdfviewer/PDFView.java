/*
 * Stand-in for the PDF renderer (com.github.barteksc.pdfviewer.PDFView), which draws pages
 * natively. This plain view takes the file through the chain PdfViewerActivity makes
 * (fromFile(file)...load()) and, instead of pages, shows the file's name and its page count,
 * counted from the page objects ("/Type /Page", not "/Pages") in the file.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    /** A page object's type entry; the negative look-ahead leaves out "/Pages". */
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * The options chained before load(). The page number and the switches choose how pages are
     * drawn, which this view does not do; the page number is shown with the count.
     */
    public class Configurator {

        private final File file;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator a(boolean enabled) {
            return this;
        }

        public Configurator b(boolean enabled) {
            return this;
        }

        /** Reads the file and shows its name and page count, or why it could not be read. */
        public void load() {
            try {
                int pages = countPages(file);
                setText(file.getName() + "\n第 " + Math.min(defaultPage + 1, pages) + " / " + pages + " 页");
            } catch (IOException e) {
                setText(file.getName() + "\n无法读取: " + e.getMessage());
            }
        }
    }

    private static int countPages(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // ISO-8859-1 maps every byte to one char, so binary streams cannot break the match.
            Matcher matcher = PAGE_TYPE.matcher(new String(bytes.toByteArray(), "ISO-8859-1"));
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            return count;
        } finally {
            in.close();
        }
    }
}
