/*
 * Opens a store link when an image is tapped. The image's File comes from the view's tag, its EXIF
 * make and model form the link, and the owning PortadaFragment opens it.
 */
package com.elrador.plantilla;

import android.media.ExifInterface;
import android.view.View;

import com.sade.frasesmotivacion.R;

import java.io.File;
import java.io.IOException;

class ImageClickListener implements View.OnClickListener
{
    final PortadaFragment fragment;

    ImageClickListener(PortadaFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The tag must hold a File, which PortadaFragment sets before attaching this listener.
        File imgFile=(File)v.getTag();
        String link = null;
        try
        {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            String model = exif.getAttribute(ExifInterface.TAG_MODEL);
            String make = exif.getAttribute(ExifInterface.TAG_MAKE);
            // Example: make "a" and model "b" give a link ending in "?id=ab".
            if ((model != null) && (make != null) )
            {
                link = "https://play.google.com/store/apps/details?id=" + make + model;
            }

            // A "developer" model replaces any built link with the string resource, even when make
            // is absent.
            if (model != null && model.compareTo("developer")==0)
            {
                link = fragment.getString(R.string.LINK_MARKETTODASAPPS);
            }
        }

        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        // After a read failure link is still null, and openLink ignores null, so the tap does
        // nothing.
        fragment.openLink(link);
    }
}
