package unnamed;

import android.content.Context;

/**
 * 提供数据的类
 * @param <T> 数据类型
 */
public interface DataProvider<T> {
    T get(Context context, DataLoader<T> creator) throws Exception;
}
