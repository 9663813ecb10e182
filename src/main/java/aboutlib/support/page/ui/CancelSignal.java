package aboutlib.support.page.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.drakeet.about.AbsAboutActivity;

import java.util.List;

/**
 * The about page of the about-page library, filled through initHeader and initItems.
 */
public abstract class CancelSignal extends AbsAboutActivity {

    public abstract void initHeader(ImageView icon, TextView slogan, TextView version);

    public abstract void initItems(List<Object> items);

    @Override
    protected void onCreateHeader(ImageView icon, TextView slogan, TextView version) {
        initHeader(icon, slogan, version);
    }

    @Override
    protected void onItemsCreated(List<Object> items) {
        initItems(items);
    }
}
