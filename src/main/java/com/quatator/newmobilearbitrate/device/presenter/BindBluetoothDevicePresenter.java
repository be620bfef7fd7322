/*
 * Contract between the Bluetooth binding screen and its model: the view asks Model to search,
 * validate and cache a device, and Model reports each outcome back through View.
 */
package com.quatator.newmobilearbitrate.device.presenter;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class BindBluetoothDevicePresenter {

	public interface Model extends BaseModel<View> {

		/**
		 * 搜索蓝牙设备
		 */
		void searchBluetoothDevice();


		/**
		 * 验证蓝牙设备是否是合法的
		 * @param bluetooth 蓝牙
		 */
		void checkDeviceValid(Bluetooth bluetooth);

		/**
		 * Caches the device; the model implementation reads the reply of a prior successful
		 * checkDeviceValid.
		 */
		void writeBluetoothDevice(Bluetooth bluetooth);
	}

	public interface View extends BaseRequestView {

		/**
		 * 搜索蓝牙设备失败
		 * @param message 信息
		 */
		void searchBluetoothDeviceFail(String message);

		/**
		 * 搜索蓝牙设备成功
		 * @param bluetooth 蓝牙
		 */
		void searchBluetoothDeviceSuccess(Bluetooth bluetooth);

		/**
		 * Progress, failure and success callbacks cover the pairing and connection stage that
		 * follows server validation.
		 */
		void bindProgress(String message);

		void bindFail(String message);

		void bindSuccess(String message);


	}
}
