/*
 * A plain VideoView subclass with only the two-argument constructor that layout inflation calls,
 * so the layout can declare it by class name.
 */
package valrotra.fastvideomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView that fast_fastvideomakeractivity inflates; the maker screen calls only VideoView's
 * own methods on it.
 */
public class Fast_CustomVideoView extends VideoView {

    public Fast_CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
