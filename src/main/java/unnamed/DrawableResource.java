/*
 * Glide resource that holds one non-null drawable and gives each get caller a fresh drawable built
 * from its constant state, so callers do not share one drawable's state.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResource<T extends Drawable> implements Resource<T> {
    protected final T drawable;

    public DrawableResource(T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = drawable;
    }

    public final  T newDrawableCopy()
    {
        return  (T) drawable.getConstantState().newDrawable();
    }

    @Override
    public  T get() {
        return  newDrawableCopy();
    }
}
