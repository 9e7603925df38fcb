/*
 * Reports a shake to one listener when the total acceleration of a three-axis sensor event,
 * measured in multiples of Earth's gravity, exceeds 2.3.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private ShakeListener listener;//监听接口，摇一摇就会回调（事件监听）

    public interface ShakeListener {
         public void onShake();
    }//监听接口

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }//设置监听

    public void onSensorChanged(SensorEvent event) {//当感应器变化时触发
        if (listener != null) {
            float xi = event.values[0];//x
            float yi = event.values[1];//y
            float zi = event.values[2];//z

            double x=xi/SensorManager.GRAVITY_EARTH;
            double y=yi/SensorManager.GRAVITY_EARTH;
            double z=zi/SensorManager.GRAVITY_EARTH;
            //手机上的加速度之和
            double sum =Math.sqrt(x*x+y*y+z*z);
            // At rest the magnitude is about 1. A reading of (20, 10, 5) m/s² gives about 2.34 and
            // fires, and every further event above the threshold fires again.
            if (sum > 2.3f) {//sum为摇一摇敏感度；越大敏感度越低。
                // 执行接口指向的方法，也就是调用监听
                listener.onShake();
            }
        }
    }


    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
