/*
 * Turns a Serializable into Java serialization bytes encoded by Base64Utils, and enSerialize
 * reverses it. The text only has meaning to ObjectInputStream, so the two methods are used as a
 * pair.
 */
package cn.almevik.androidsupport.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象与Base64文本互转，用于在SharedPreferences中保存可序列化对象
 */
public class SerializeDeserializeUtil {

    public static String serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        // Closing before toByteArray flushes the stream's buffered block data into bos; reading
        // earlier could yield truncated bytes.
        oos.close();
        return Base64Utils.encode(bos.toByteArray());
    }

    public static Object enSerialize(String str) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64Utils.decode(str)));
        try {
            return ois.readObject();
        } finally {
            ois.close();
        }
    }
}
