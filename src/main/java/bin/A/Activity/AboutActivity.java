package bin.A.Activity;

import bin.A.Activity.AppNameItem;
import aboutlib.support.page.ui.CancelSignal;
import aboutlib.support.page.ui.ContactItem;
import bin.A.Activity.HeaderItem;
import bin.A.Activity.LibraryItem;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import bin.A.R;

import java.util.List;

/**
 * About screen that fills the page with a fixed list of entries and header values. Nothing here is
 * loaded at runtime except string and image resources.
 */
public class AboutActivity extends CancelSignal {
    @Override
    public void initItems(List<Object> items) {
        items.add(new HeaderItem("介绍与帮助"));
        items.add(new AppNameItem(getString(R.string.app_name)));
        items.add(new HeaderItem("Developers"));
        items.add(
                new ContactItem(
                        R.mipmap.ic_launcher,
                        "官方鹅群",
                        "100000000",
                        "https://group.example/join"
                )
        );
        items.add(new HeaderItem("Open Source Licenses"));
        items.add(
                new LibraryItem(
                        "about-page",
                        "drakeet",
                        "Apache Software License 2.0",
                        "https://github.com/drakeet/about-page"
                )
        );
        items.add(
                new LibraryItem(
                        "MultiType",
                        "drakeet",
                        "Apache Software License 2.0",
                        "https://github.com/drakeet/MultiType"
                )
        );
        items.add(
                new LibraryItem(
                        "AppIntro",
                        "AppIntro",
                        "Apache Software License 2.0",
                        "https://github.com/AppIntro/AppIntro"
                )
        );

        items.add(
                new LibraryItem(
                        "BaseRecyclerViewAdapterHelper",
                        "CymChad",
                        "Apache Software License 2.0",
                        "https://github.com/CymChad/BaseRecyclerViewAdapterHelper"
                )
        );

        items.add(
                new LibraryItem(
                        "proguard-dict",
                        "PureWriter",
                        "Apache Software License 2.0",
                        "https://github.com/PureWriter/proguard-dict"
                )
        );

        items.add(new HeaderItem("捐款名单（不分排名前后）没入名 请找作者"));
        // Donor rows pass null as the last argument, where the group row passes a link.
        items.add(new ContactItem(R.drawable.ic_person_black_24dp, "赵**一", "$236", null));
        items.add(new ContactItem(R.drawable.ic_person_black_24dp, "钱**二", "$300", null));
    }

    /**
     * SuppressLint silences the lint warning for the literal strings below. The version text is
     * typed by hand, so it must be edited on each release.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initHeader(ImageView icon, TextView slogan, TextView version) {
        icon.setImageResource(R.mipmap.ic_launcher);
        slogan.setText("About nil By Sam");
        version.setText("v4.0");
    }
}
