package com.teltevel.courseworks.m3u8.utiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the text of m3u8 play lists (UTF-8).
 */
public class FileUtils {

    /**
     * Replaces the file's content with the text; missing folders are made.
     */
    public static void writeFile(String filePath, String content) throws IOException {
        writeFile(filePath, content, false);
    }

    /**
     * Writes the text at the end of the file when append is true, else in its place.
     */
    public static void writeFile(String filePath, String content, boolean append) throws IOException {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(filePath, append);
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * The whole text of the file.
     */
    public static String readFileContent(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            return new String(M3U8ParserUtiles.readAll(in), StandardCharsets.UTF_8);
        } finally {
            IOUtils.close(in);
        }
    }
}
