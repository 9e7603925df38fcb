package unnamed;

import android.content.Context;

/**
 * 加载数据的类
 * @param <T> 数据类型
 */
public interface DataLoader<T> {
    T load(Context context) throws Exception;
}
