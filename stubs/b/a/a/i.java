// Stand-in for the rate-this-app prompt library (obfuscated b.a.a.i), written from the calls
// MainActivity makes: a small dialog with title, text and five stars. A rating at or above the
// bound opens this package's store page, a lower one an e-mail to the support address.
package b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class i {
    final Context context;
    final String supportEmail;
    String text;
    String title;
    boolean forceMode;
    int bound = 5;
    a_2 listenerA;
    b_2 listenerB;

    public i(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    /** The rate text. */
    public void a(String text) {
        this.text = text;
    }

    /** The title. */
    public void b(String title) {
        this.title = title;
    }

    /** Force mode: the prompt cannot be put off, only answered. */
    public void a(boolean forceMode) {
        this.forceMode = forceMode;
    }

    /** Ratings at or above this many stars go to the store page. */
    public void a(int bound) {
        this.bound = bound;
    }

    public void a(a_2 listener) {
        this.listenerA = listener;
    }

    public void a(b_2 listener) {
        this.listenerB = listener;
    }

    /** Shows the prompt once it has been asked for more than showAfter times, until it is answered. */
    public void b(int showAfter) {
        SharedPreferences prefs = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
        if (prefs.getBoolean("rated", false)) {
            return;
        }
        int count = prefs.getInt("count", 0) + 1;
        prefs.edit().putInt("count", count).commit();
        if (count > showAfter) {
            show();
        }
    }

    void show() {
        final RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setView(layout).setCancelable(!forceMode)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        rate((int) stars.getRating());
                    }
                });
        if (!forceMode) {
            builder.setNegativeButton("Not now", null);
        }
        builder.show();
    }

    void rate(int rating) {
        context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit().putBoolean("rated", true).commit();
        Intent intent;
        if (rating >= bound) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", supportEmail, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
