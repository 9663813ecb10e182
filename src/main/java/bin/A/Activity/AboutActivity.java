/*
 * Builds the content of an about screen on top of the about-page library. The base activity calls
 * onItemsCreated to collect section headings, a text card, people entries and open-source license
 * entries, and calls onCreateHeader to fill the header views. Items show in the order they are
 * appended, so each entry sits under the most recent Category added before it.
 */
package bin.A.Activity;

import com.drakeet.about.AbsAboutActivity;
import com.drakeet.about.Card;
import com.drakeet.about.Category;
import com.drakeet.about.Contributor;
import com.drakeet.about.License;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import bin.A.R;

import java.util.List;

public class AboutActivity extends AbsAboutActivity {
    /**
     * Every object appended here is one of the library's model types (Category, Card, Contributor,
     * License) so the base class can render it.
     */
    @Override
    public void onItemsCreated(List<Object> items) {
        items.add(new Category("介绍与帮助"));
        items.add(new Card(getString(R.string.app_name)));
        items.add(new Category("Developers"));
        // Contributor takes an avatar resource, a name, a description line and a URL; here the
        // description holds a group number and the URL points to a join page.
        items.add(
                new Contributor(
                        R.mipmap.ic_launcher,
                        "官方鹅群",
                        "100000000",
                        "https://group.example/join"
                )
        );
        items.add(new Category("Open Source Licenses"));
        // Each License gives project name, author, license name and project URL; a new dependency
        // is credited by appending another such item here.
        items.add(
                new License(
                        "about-page",
                        "drakeet",
                        "Apache Software License 2.0",
                        "https://github.com/drakeet/about-page"
                )
        );
        items.add(
                new License(
                        "MultiType",
                        "drakeet",
                        "Apache Software License 2.0",
                        "https://github.com/drakeet/MultiType"
                )
        );
        items.add(
                new License(
                        "AppIntro",
                        "AppIntro",
                        "Apache Software License 2.0",
                        "https://github.com/AppIntro/AppIntro"
                )
        );

        items.add(
                new License(
                        "BaseRecyclerViewAdapterHelper",
                        "CymChad",
                        "Apache Software License 2.0",
                        "https://github.com/CymChad/BaseRecyclerViewAdapterHelper"
                )
        );

        items.add(
                new License(
                        "proguard-dict",
                        "PureWriter",
                        "Apache Software License 2.0",
                        "https://github.com/PureWriter/proguard-dict"
                )
        );

        items.add(new Category("捐款名单（不分排名前后）没入名 请找作者"));
        // Donor entries pass null instead of a URL, unlike the group entry above.
        items.add(new Contributor(R.drawable.ic_person_black_24dp, "赵**一", "$236", null));
        items.add(new Contributor(R.drawable.ic_person_black_24dp, "钱**二", "$300", null));
    }

    /**
     * The slogan and version are literal strings, not string resources, which is why the lint
     * warning is suppressed.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onCreateHeader(ImageView icon, TextView slogan, TextView version) {
        icon.setImageResource(R.mipmap.ic_launcher);
        slogan.setText("About nil By Sam");
        // The version text is hardcoded rather than read from package info, so it must be changed
        // by hand on each release.
        version.setText("v4.0");
    }
}
