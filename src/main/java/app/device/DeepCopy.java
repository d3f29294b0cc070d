/*
 * Deep-copies an object by serializing it into an in-memory byte array and deserializing a new
 * object from those bytes.
 */
package app.device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DeepCopy {

    // 深拷贝, 首先对象要支持序列化
    public static Object deepCopy(Object of) {
        // Null and non-Serializable objects return null at once. Every object reachable from a
        // serializable one must also be serializable, or writing fails with an IOException and
        // null is returned.
        if (! (of instanceof Serializable)) {
            return null;
        }

        Object obj = null;
        try {
            // 写入字节流
            ByteArrayOutputStream obs = new ByteArrayOutputStream();
            ObjectOutputStream ops = new ObjectOutputStream(obs);
            ops.writeObject(of);

            // 从字节流读回, 生成新对象
            ByteArrayInputStream ibs = new ByteArrayInputStream(obs.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(ibs);
            obj = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return obj;
    }
}
