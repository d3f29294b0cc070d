package download2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *      文件工具类
 *
 */
public final class FileUtils {

    /**
     * 保存流到文件并返回
     *
     * @param fileName          文件名
     * @param inputStream       读取资源流
     * @return                  存储后的文件
     */
    public static File saveStream(String fileName, InputStream inputStream) {

        // A null stream yields null rather than a File.
        if (inputStream == null) {
            return null;
        }

        File file = new File(fileName);
        // Both streams are closed on exit, including when an exception is thrown.
        try (FileOutputStream fos = new FileOutputStream(file); inputStream) {
            // Copies in 1 KB chunks. A 2500-byte stream takes reads of 1024, 1024 and 452.
            byte[] data = new byte[1024];
            int read;
            while ((read = inputStream.read(data)) != -1) {
                fos.write(data, 0, read);
            }
            // 保证流中数据全部输出，将缓存数据全部读出并写入目标文件
            fos.flush();
        } catch (FileNotFoundException e) {
            // 文件不存在，打印异常
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            // 文件操作异常
            e.printStackTrace();
            return null;
        }

        // The File is returned only when the copy completed; an I/O error yields null.
        return file;
    }

}
