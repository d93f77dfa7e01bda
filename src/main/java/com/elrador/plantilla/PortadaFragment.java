/*
 * Shows a front screen of images read from a publinterna folder under the external files directory
 * given in its arguments. onCreate stores the arguments. onCreateView then clears the shared
 * static files list and calls loadImages, which keeps images whose EXIF make and model yield a
 * store link and don't match packageName, and calls sortByDate, which shuffles them and pulls
 * dated and marked ones forward. Each kept image becomes a tappable ImageView tagged with its
 * File; ImageClickListener reads that tag and calls back into openLink.
 */
package com.elrador.plantilla;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sade.frasesmotivacion.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PortadaFragment extends Fragment {
    final public static String TAG = "FragmentPortada";
    private FragmentIterationListener listener;
    /**
     * Size of files after the last loadImages; onCreateView loops up to it, so it must be
     * refreshed whenever files changes.
     */
    private int imageCount = 0;
    /**
     * Static, so every PortadaFragment shares one list; onCreateView clears it before loadImages
     * refills it, otherwise each new view would append the same files again.
     */
    public static ArrayList<File> files=new ArrayList<File>();
    /**
     * Set in onCreate from the argument bundle; loadImages and getStoreLink read them, so they
     * must be set before the view is built.
     */
    String packageName, externalFilesDir, marketLink;

    /**
     * An absent user comment counts as "0", and only the exact text "1" marks the file. A read
     * failure throws, and sortByDate then moves on to the next file.
     */
    private Boolean isMarked(File imgFile) throws IOException {
        Boolean marked=false;
        ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
        String userComment=exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
        if(userComment==null) userComment="0";
        if(userComment.compareTo("1")==0)marked=true;
        return marked;
    }

    /**
     * Returns make followed by model, so make "a" and model "b" give "ab". A "developer" model
     * returns "developer" instead, and a set model with no make that isn't "developer" gives null.
     */
    private String getSourceName(File imgFile) throws IOException
    {
        ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
        String model = exif.getAttribute(ExifInterface.TAG_MODEL);
        String make = exif.getAttribute(ExifInterface.TAG_MAKE);
        String returnString = null;
        if ((model != null) && (make != null)) {
            returnString = make + model;
        }

        if (model.compareTo("developer")==0) {
            returnString = "developer";
        }
        return returnString;
    }

    /**
     * A null link is ignored, which is how a failed EXIF read in ImageClickListener ends without
     * opening anything.
     */
    void openLink(String link)
    {
        if (link != null) {
            Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(link));
            startActivity(browserIntent);
        }
    }

    /**
     * onCreate reads three string arguments from getArguments(), so callers need to pass a
     * bundle.
     */
    public static PortadaFragment newInstance(Bundle args) {
        PortadaFragment fragment = new PortadaFragment();

        if (args != null)
            fragment.setArguments(args);

        return fragment;
    }

    /**
     * Falls back to "0" when the package lookup fails, so the label reads "V. 0".
     */
    private String getAppVersion() {
        String appVersion="0";
        try {
            appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Same rule ImageClickListener applies: the store URL plus make and model when both are set,
     * but a "developer" model maps to marketLink from the arguments instead of a string resource.
     * Null means no link, and loadImages then skips the file.
     */
    private String getStoreLink(File imgFile) throws IOException
    {
        ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
        String model = exif.getAttribute(ExifInterface.TAG_MODEL);
        String make = exif.getAttribute(ExifInterface.TAG_MAKE);
        String returnString = null;
        if ((model != null) && (make != null)) {
            returnString = "https://play.google.com/store/apps/details?id=" + make + model;
        }

        if (model != null && model.compareTo("developer")==0) {
            returnString = marketLink;
        }
        return returnString;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement FragmentIterationListener is only logged; listener stays
        // null and the fragment carries on.
        try {
            listener = (FragmentIterationListener)activity;

        } catch (ClassCastException e) {
            Log.e(TAG, "El Activity debe implementar la interfaz onFragmentIterationListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        packageName = args.getString("PACKAGE_NAME");
        externalFilesDir=getArguments().getString("EXTERNAL_FILES_DIR");
        marketLink = args.getString("LINK_MARKETTODASAPPS");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_portada, container, false);

        files.clear();
        LinearLayout mylayout;
        loadImages();
        TextView version=(TextView)rootView.findViewById(R.id.nombreversion);
        version.setText("V. "+ getAppVersion());
        mylayout = ((LinearLayout) rootView.findViewById(R.id.layoutADs));
        mylayout.setPadding(5, 5, 5, 5);
        if(imageCount !=0)
        {
            for (int idx=0; idx<imageCount; idx++) {
                File imgFile = files.get(idx);
                if(imgFile!=null)
                {
                    ImageView imageView;
                    imageView = new ImageView(getActivity());
                    imageView.setAdjustViewBounds(true);
                    imageView.setPadding(10, 5, 10, 5);
                    // decodeFile returns null for a file it can't decode, which leaves that
                    // ImageView blank but still clickable.
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                    imageView.setImageBitmap(myBitmap);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 1f));
                    mylayout.addView(imageView);
                    // The tag carries the File to ImageClickListener, which reads it back on tap;
                    // each view gets its own listener bound to this fragment.
                    imageView.setTag(imgFile);
                    imageView.setOnClickListener(new ImageClickListener(PortadaFragment.this));
                }
            }
        }
        return rootView;
    }

    public void loadImages()
    {
        // When this path isn't a directory, files stays empty but is still sorted and counted.
        String targetPath=externalFilesDir+"/publinterna";
        File targetDirectory=new File(targetPath);
        if(targetDirectory.isDirectory())
        {
            File[] listedFiles = targetDirectory.listFiles();
            for (int idx = 0; idx < listedFiles.length; idx++) {
                try
                {
                    String link=getStoreLink(listedFiles[idx]);
                    // The && means getSourceName runs only for a non-null link, which needs a set
                    // model, so its result is non-null here. A file whose make plus model equals
                    // packageName is left out: make "com.x." and model "y" against "com.x.y". An
                    // IOException skips only that file.
                    if(link!=null && getSourceName(listedFiles[idx]).compareTo(packageName)!=0)
                    {
                        files.add(listedFiles[idx]);
                    }
                }
                catch(IOException ex){ex.printStackTrace();}
            }
        }
        // Sorting comes before the count, and sortByDate keeps the list size, so imageCount
        // matches the final list.
        sortByDate();
        imageCount =  files.size();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle outState){
        super.onActivityCreated(outState);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Shuffles the images, then moves those within the campaign days and the marked ones to the front
    public void sortByDate()
    {
        // An unseeded Random gives a different base order on each call, so files that are neither
        // in the window nor marked appear in varying order.
        Random rand = new Random();
        Collections.shuffle(files, rand);
        // A file qualifies when its date is between 0 and diasParaCaducar - 1 days from today.
        int diasParaCaducar=getResources().getInteger(R.integer.diasDeCampana);
        int diaEnvio;
        for(int idx=0; idx<files.size(); idx++)
        {
            try {
                // Parses only the leading yyyy:MM:dd of the EXIF date, since parse ignores the
                // trailing time text. Formatting and reparsing today drops its time too, so both
                // sides sit at midnight and Math.round absorbs a 23- or 25-hour day.
                DateFormat df = new SimpleDateFormat("yyyy:MM:dd", Locale.US);
                Calendar c1 = Calendar.getInstance();
                String dateTime=getDateTime(files.get(idx));
                // A file with no date skips the window check but can still move forward through
                // its mark.
                if(dateTime!=null)
                {
                    Date date = df.parse(dateTime);
                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(date);
                    // Days from today's date to the image's, counted across years. Example: image
                    // dated 5 days ahead gives 5. That falls within 0 <= 5 < diasParaCaducar when
                    // that is 7.
                    diaEnvio = (int) Math.round((c2.getTimeInMillis() - df.parse(df.format(c1.getTime())).getTime()) / 86400000.0);
                    if(diaEnvio < diasParaCaducar && diaEnvio >= 0)
                    {
                        // add(0) shifts the original entry to idx + 1, so removing idx + 1 drops
                        // that original. The file ends up first, and the list size stays the same;
                        // the mark check below would now read another file, and is not needed.
                        files.add(0, files.get(idx));
                        files.remove(idx + 1);
                        continue;
                    }
                }
                // Reached only for an undated file or one outside the window. Moved files stack at
                // the front in reverse: for [A, B, C] with A and C qualifying, the result is [C,
                // A, B].
                if(isMarked(files.get(idx)))
                {
                    files.add(0, files.get(idx));
                    files.remove(idx + 1);
                }
            } catch (ParseException e) {
                // A bad date string lands here and skips this file's mark check; the loop
                // continues with the next index.
                e.printStackTrace();
            }
            catch (IOException e){e.printStackTrace();}
        }
    }

    /**
     * Returns the raw EXIF date-time text, or null when the tag is absent.
     */
    private String getDateTime(File imgFile) throws IOException
    {
        ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
        return exif.getAttribute(ExifInterface.TAG_DATETIME);
    }
}
