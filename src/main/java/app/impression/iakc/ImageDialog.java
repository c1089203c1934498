package app.impression.iakc;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one gallery image, named as in the event's gallery list, large in a dialog.
 */
public class ImageDialog extends Dialog {

    public ImageDialog(Context context, String imgName) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_dialog_layout);
        ImageView imageView = findViewById(R.id.image_dialog_img);
        Glide.with(context)
                .load("http://booth-host.example/app/images/" + imgName)
                .into(imageView);
    }
}
