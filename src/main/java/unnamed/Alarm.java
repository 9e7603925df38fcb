package unnamed;

import android.content.Context;

import com.evronia.tikit.alarm.Task;

// One named alarm: its action is also its id.
public class Alarm extends Task {

    public Alarm(Context context, String action) {
        super(context);
        setAction(action);
        setId(action);
    }
}
