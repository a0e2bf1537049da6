package brivadex.app.m1c10.util;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件存储 in the app's folder on external storage
 */
public class FileUtil {
    public static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/m1c10/";

    /**
     * The file name of the logged-in member's avatar, as set by MineFragment.
     */
    public static String getAvatarName() {
        return LoginUtil.AVATAR_NAME;
    }

    /**
     * Writes the stream to filePath + fileName, replacing the file, and closes the stream.
     */
    public static boolean writeSDcardByInputStream(String fileName, InputStream in) {
        try {
            new File(filePath).mkdirs();
            FileOutputStream out = new FileOutputStream(filePath + fileName);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeSDcarkByByte(String fileName, byte[] bytes) {
        return writeSDcardByInputStream(fileName, new ByteArrayInputStream(bytes));
    }
}
