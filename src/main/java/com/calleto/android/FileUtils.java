/*
 * Writes a string to a file, replacing any earlier contents, and reads a whole file back as a
 * string, both in UTF-8 and optionally through HexUtils, so readFile with toHex set is meant to
 * pair with writeFile with toHex set. Both methods build the path by joining dirPath and fileName
 * with no separator. Both report failure through the return value after printing the stack trace,
 * rather than by throwing.
 */
package com.calleto.android;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import unnamed.HexUtils;

public class FileUtils {

    /**
     * 创建文件并写入内容，如文件已存在，则覆盖
     *
     * @param dirPath   文件目录
     * @param fileName  文件名称
     * @param content   写入的内容
     * @param toHex     是否转为16进制字符形式
     * @return true:写入成功，false:写入失败
     */
    public static boolean writeFile(String dirPath, String fileName,
                                    String content, boolean toHex) {

        // Empty content is refused, so writeFile cannot be used to truncate a file to zero bytes.
        if(TextUtils.isEmpty(dirPath)||TextUtils.isEmpty(fileName)||TextUtils.isEmpty(content)){
            return false;
        }
        String data = toHex?HexUtils.toHex(content):content;
        File fileDir = new File(dirPath);

        if (!fileDir.exists()) {
            // The result of mkdirs is not checked; if the directory still does not exist, opening
            // the stream below throws and the method returns false.
            fileDir.mkdirs();
        }

        // Plain concatenation: dirPath "/data/x/" with fileName "a.txt" gives "/data/x/a.txt",
        // while "/data/x" would give "/data/xa.txt", outside the directory just created.
        File file = new File(dirPath + fileName);

        FileOutputStream fos = null;

        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            // 覆盖从 0 开始写入
            fos = new FileOutputStream(file, false);
            fos.write(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally{
            if(null != fos){
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 读取文件
     *
     * @param dirPath   文件目录
     * @param fileName  文件名称
     * @param toHex     是否为16进制字符
     * @return null:读取失败，文件不存在，非空:读取该文件的内容
     */
    public static String readFile(String dirPath, String fileName,boolean toHex) {
        if(TextUtils.isEmpty(dirPath)||TextUtils.isEmpty(fileName)){
            return null;
        }
        File file = new File(dirPath + fileName);
        if (!file.exists()) {
            return null;
        }

        InputStream in=null;
        InputStreamReader reader = null;
        try {
            in = new FileInputStream(file);
            StringWriter writer = new StringWriter();
            reader =new InputStreamReader(in, "UTF-8");

            char[] buffer = new char[1024 * 4];
            int n = 0;
            // Reads in 4096-char chunks until read returns -1, appending only the n chars actually
            // filled on each pass.
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
            }

            return toHex ? HexUtils.fromHex(writer.toString()):writer.toString() ;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally{
            if(null!=reader){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(null!=in){
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
