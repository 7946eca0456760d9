/*
 * Receives raw three-axis data packets from the Bluetooth helper and passes each one to a native
 * step routine. The constructor registers the instance as BTHelper's triaxial callback.
 */
package cn.com.veltara.bracelet.common.ecg;

import cn.com.veltara.bracelet.common.bluetooth.BTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTTriaxialDataCallBack;

import com.cn.veltara.drawecg.jni.CppLinker;

public class ProcessData implements BTTriaxialDataCallBack
{
	public ProcessData() {
		BTHelper.getInstance().setbTTriaxialDataCallBack(this);
	}

	public void processTriaxial(byte[] data)
	{
		int [] t4o = new int[1];
		int [] stepSum = new int[1];
		int [] moveSt = new int[1];
		double [] moveSVM = new double[1];
		char [] ch = new char[data.length];
		for(int i=0;i<data.length;i++){
			ch[i] = (char)data[i];
		}

		// The one-element arrays are not read after the call.
		CppLinker.creatStep(System.currentTimeMillis()-1481615500000L,ch,1,moveSVM,t4o,stepSum,moveSt);
	}

	@Override
	public void triaxialData(byte[] data)
	{
		processTriaxial(data);
	}
}
