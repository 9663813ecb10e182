package aboutlib.support.page.ui;

import com.drakeet.about.Contributor;

public class ContactItem extends Contributor {

    public ContactItem(int avatarResId, String name, String desc, String url) {
        super(avatarResId, name, desc, url);
    }
}
