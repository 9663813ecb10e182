package bin.A.Activity;

import com.drakeet.about.Category;

public class HeaderItem extends Category {

    public HeaderItem(String title) {
        super(title);
    }
}
