/*
 * Writes downloaded bytes to a file and announces the file to the media scanner. saveFileAndScan
 * copies the body unchanged through writeFile, and broadcasts a scan only when a file came back.
 * saveBitmap decodes the body into a bitmap, re-encodes it as JPEG at quality 100, then sends the
 * same broadcast. Both join directory and name by plain concatenation, so the directory must end
 * with a separator.
 */
package download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import okhttp3.ResponseBody;

public class ImageSaver {


    /**
     * 保存文件并扫描
     *
     * @param context  上下文
     * @param body     ResponseBody
     * @param fileDir  文件保存目录
     * @param fileName 文件名
     * @return true, if save file and scan
     */
    public static boolean saveFileAndScan(Context context, ResponseBody body, String fileDir, String fileName) {
        File file = writeFile(body, fileDir, fileName);
        // Null means the write failed; no scan is requested and the caller gets false.
        if (file == null) return false;
        /* 通知图库更新 */
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri fileUri = Uri.fromFile(file);
        scannerIntent.setData(fileUri);
        context.sendBroadcast(scannerIntent);
        return true;
    }


    /**
     * Write file.
     *
     * @param body     ResponseBody
     * @param fileDir  文件保存目录
     * @param fileName 文件名
     * @return the file
     */
    public static File writeFile(ResponseBody body, String fileDir, String fileName) {
        try {
            int len;
            File datasrc = new File(fileDir);

            // mkdirs also creates missing parent directories. If creation fails, opening the
            // output stream throws and the method yields null.
            if (!datasrc.exists()) {
                datasrc.mkdirs();
            }

            // No separator is added: fileDir "/sdcard/DCIM/Camera/" plus "a.jpg" gives
            // "/sdcard/DCIM/Camera/a.jpg".
            File file = new File(fileDir + fileName);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                byte[] data = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while ((len = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);
                }
                outputStream.flush();
            } catch (IOException e) {
                // A read or write error clears the reference so the caller receives null.
                file = null;
                e.printStackTrace();
            } finally {
                // Streams are closed even after an error; an exception from close reaches the
                // outer catch and also yields null.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            return file;
        } catch (IOException e) {
        }
        return null;
    }


    public boolean saveBitmap(Context context, ResponseBody body, String fileDir, String fileName) {
        try {
            // decodeStream returns null for data it cannot decode, and the method then returns
            // false without writing. The finally below closes the body on every path.
            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
            if (bitmap == null) return false;
            File files = new File(fileDir);
            if (!files.exists()) {
                // mkdir creates only the last directory, unlike the mkdirs used in writeFile.
                files.mkdir();
            }
            String url;
            // A missing name becomes a random UUID plus ".jpg".
            if (fileName == null || TextUtils.isEmpty(fileName)) {
                String s = UUID.randomUUID().toString();
                url = s + ".jpg";
            } else {
                url = fileName;
            }
            File tempFile = new File(fileDir + url);
            BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
            try {
                // Re-encoding means the saved file is not byte-identical to the download.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            /* 通知图库更新 */
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileUri = Uri.fromFile(tempFile);
            scannerIntent.setData(fileUri);
            context.sendBroadcast(scannerIntent);

            return true;
        } catch (FileNotFoundException e) {
            // 找不到文件
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            body.close();
        }
        return false;
    }

}
