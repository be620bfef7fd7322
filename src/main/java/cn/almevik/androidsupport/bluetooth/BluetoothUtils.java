/*
 * Calls BluetoothDevice's bonding and pairing methods by reflection: start a bond, remove a bond,
 * confirm a pairing and set a PIN. Each helper looks the method up on the device's runtime class,
 * opens its access, invokes it and returns its Boolean result. Any exception is printed and the
 * helper returns false instead of throwing. BluetoothManager.autoPair confirms the pairing first
 * and only then sets the PIN.
 */
package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * <p>Bluetooth related operation tools.</p>
 */
public class BluetoothUtils {

    /**
     * 反射来调用BluetoothDevice.createBond();
     *
     * @param bluetoothDevice 配对的设备
     * @return 返回配对是否成功.
     */
    public static boolean requestPair(BluetoothDevice bluetoothDevice) {
        boolean result = false;
        Class bluetoothDeviceClass = null;
        try {
            //反射源码
            bluetoothDeviceClass = bluetoothDevice.getClass();
            // getMethod finds only public methods, but it also searches superclasses, unlike the
            // getDeclaredMethod lookups further down.
            Method createBondMethod = bluetoothDeviceClass.getMethod("createBond");
            createBondMethod.setAccessible(true);
            // A null return fails when unboxed to boolean; the catch then leaves the result false.
            result = (Boolean) createBondMethod.invoke(bluetoothDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 反射来调用BluetoothDevice.removeBond 取消用户的配对
     *
     * @param bluetoothDevice 配对的设备
     * @return 返回解除配对是否成功
     */
    public static boolean removePair(BluetoothDevice bluetoothDevice) {
        boolean result = false;
        Class bluetoothDeviceClass = null;
        try {
            bluetoothDeviceClass = bluetoothDevice.getClass();
            Method removeBondMethod = bluetoothDeviceClass.getMethod("removeBond");
            removeBondMethod.setAccessible(true);
            result = (Boolean) removeBondMethod.invoke(bluetoothDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 调用BluetoothDevice.setPairingConfirmation(isConfirm);设置配对
     *
     * @param bluetoothDevice 配对的设备
     * @param isConfirm       是否确认配对
     */
    public static boolean setPairConfirmation(BluetoothDevice bluetoothDevice, boolean isConfirm) {
        // Takes the invoked method's own result; a thrown exception clears it.
        boolean result = true;
        try {
            // getDeclaredMethod searches only the runtime class itself, so a method inherited from
            // a superclass is not found and the result becomes false.
            Class<?> cl = bluetoothDevice.getClass();
            //源码setPairingConfirmation(boolean confirm)
            Method method = cl.getDeclaredMethod("setPairingConfirmation", boolean.class);
            method.setAccessible(true);
            result = (Boolean) method.invoke(bluetoothDevice, isConfirm);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 反射来调用BluetoothDevice.setPin(byte[] pin);设置配对的密码.
     *
     * @param bluetoothDevice 配对的设备
     * @param pinCode         配对的密码
     * @return 返回配对的结果
     */
    public static boolean setPin(BluetoothDevice bluetoothDevice, String pinCode) {
        boolean result = false;
        Class bluetoothDeviceClass = null;
        try {
            bluetoothDeviceClass = bluetoothDevice.getClass();
            Method removeBondMethod = bluetoothDeviceClass.getDeclaredMethod("setPin", byte[].class);
            removeBondMethod.setAccessible(true);
            // The PIN is encoded in the platform default charset, and the byte array is passed as
            // the single argument; a null pinCode throws here and the method returns false.
            result = (Boolean) removeBondMethod.invoke(bluetoothDevice, new Object[]{pinCode.getBytes()});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
