package bin.A.Activity;

import com.drakeet.about.Card;

public class AppNameItem extends Card {

    public AppNameItem(CharSequence content) {
        super(content);
    }
}
