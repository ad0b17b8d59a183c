/*
 * Shows a receipt photo downloaded from the address passed in the launching intent's "receiptUrl"
 * extra. onCreate binds the ImageView before it starts the download, so the view exists by the
 * time onPostExecute writes to it. The fetch runs in an AsyncTask in the background, and the
 * result is applied on the UI thread.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class PhotoViewActivity extends Activity {

    private String receiptUrl;
    /**
     * Stays null when the download or the decode fails, and that null is what reaches the image
     * view.
     */
    private Bitmap receiptBitmap = null;


    private ImageView receiptImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        initLayout();
        initData();
    }

    private void initLayout() {
        receiptImage = findViewById(R.id.receipt_photo_view);
    }

    private void initData() {
        Intent dataIntent = getIntent();

        if(dataIntent != null) {
            receiptUrl = dataIntent.getStringExtra("receiptUrl");

            new LoadImageFromUrl().execute();
        }
    }

    private class LoadImageFromUrl extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                URL url = new URL(receiptUrl);
                // BitmapFactory returns null when the stream is not a decodable image, so an
                // address that answers with non-image content also yields no picture.
                receiptBitmap= BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (MalformedURLException e) {
                System.out.println("catch error");
            } catch (IOException e) {
                System.out.println("catch error");
            }

            return receiptBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap leaves the view empty, and the user sees no error message.
            receiptImage.setImageBitmap(bitmap);
        }
    }
}
