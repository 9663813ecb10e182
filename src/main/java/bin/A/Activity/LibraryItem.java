package bin.A.Activity;

import com.drakeet.about.License;

public class LibraryItem extends License {

    public LibraryItem(String name, String author, String type, String url) {
        super(name, author, type, url);
    }
}
