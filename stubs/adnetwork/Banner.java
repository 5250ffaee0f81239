package adnetwork;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the ad network's banner: a plain yellow strip that says "Ad". */
public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("Ad");
        setBackgroundColor(0xFFFFEB3B);
    }
}
