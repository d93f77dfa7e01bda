/*
 * Shows a swipeable gallery of drawable images in an ImageSwitcher, and lets the user share or
 * save the current image, set it as the wallpaper, or open it in an editing category. onCreate
 * reads the image list, ad interval and category from the arguments and restores the last index
 * from SharedPreferences. onCreateView attaches click listeners that all forward to onButtonClick.
 * Arrows and swipes move currentIndex cyclically, report it to the PostalesHost activity, and
 * request an interstitial every adInterval moves. The host is bound in onAttach and cleared in
 * onDestroyView, so host calls work only between those two callbacks.
 */
package com.elrador.plantilla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sade.frasesmotivacion.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PostalesFragment extends Fragment implements View.OnTouchListener
{
	public static final String TAG = "FragmentPostales";
	
	/**
	 * Set in onAttach from the activity and nulled in onDestroyView; every banner, interstitial,
	 * index and category callback goes through it.
	 */
	private PostalesHost host;
	
	/**
	 * Drawable resource ids stored as decimal strings, parsed back with Integer.parseInt whenever
	 * an image is shown, saved, shared or set as wallpaper.
	 */
	ArrayList<String> images = new ArrayList<String>();
	ImageSwitcher imageSwitcher;
	/**
	 * Position in images, restored per category in onCreate and kept in 0..imageCount-1 by the
	 * wrap-around in showNext and showPrevious.
	 */
	int currentIndex = 0;
	int imageCount = 0;
	/**
	 * Default only; onCreate overwrites it, and a missing SEPARADOR_ANUNCIOS key yields 0, so that
	 * every move requests an interstitial because swipeCount >= 0 always holds.
	 */
	int adInterval = 20;
	/**
	 * Category 11 shows the delete button; the edit action in onButtonClick switches it to 10.
	 */
	int category = 0;
	/**
	 * Moves since the last interstitial request, shared by showNext and showPrevious, so moves in
	 * both directions count toward the same interval.
	 */
	int swipeCount = 0;
	/**
	 * True while the arrows are shown and the actions bar is not; the menu button toggles it in
	 * onButtonClick.
	 */
	boolean menuVisible = false;
	static final int REQUEST_CHOOSER = 1;
	/**
	 * Read by SwitcherViewFactory as it builds the switcher's views; while false, each view
	 * adjusts its bounds to its image.
	 */
	protected boolean boundsFixed = false;
	
	Boolean analyticsEnabled = false;
	
	/**
	 * Fixed share target in the app's external files directory, overwritten on each share.
	 */
	File tempFile;
	
	/**
	 * X of the last ACTION_DOWN, compared with touchUpX on ACTION_UP to pick a direction.
	 */
	float touchDownX;
	float touchUpX;
	
	RelativeLayout bannerLayout;
	LinearLayout actionsBar;
	ImageView nextButton;
	ImageView prevButton;
	ImageView shareButton;
	ImageView wallpaperButton;
	ImageView saveButton;
	ImageView editButton;
	
	// Collects the ids of the drawables baseName1, baseName2, ... up to the first missing one.
	private ArrayList<String> collectDrawableIds(String baseName)
	{
		int i = 1;
		
		ArrayList<String> temp = new ArrayList<String>();
		int id = 0;
		
		do
		{			
			// getIdentifier returns 0 for a missing name, which ends the loop; e.g. with j1..j3
			// present and j4 absent the list holds three ids, while a gap at j2 stops the scan
			// after j1.
			id = getResources().getIdentifier(baseName+i, "drawable", getActivity().getApplicationContext().getPackageName());
			
			if (id != 0)
			{
				temp.add(String.valueOf(id));
			}
			
			i++;
			
		} while (id != 0);
		
		
		
		return temp;
	}
	
	public static PostalesFragment newInstance(Bundle args)
	{
		PostalesFragment pf = new PostalesFragment();
		
		// Null args leave the fragment without arguments, but onCreate reads them unconditionally,
		// so callers must pass a bundle carrying the keys it reads.
		if (args != null)
		{
			pf.setArguments(args);
		}
		
		return pf;
	}
	
	private void shareImage()
	{
		
		// Writes the current image over tempFile instead of into Pictures, with no toast; a null
		// result means the write failed and nothing is shared.
		File savedFile = saveImage(false, Integer.parseInt(images.get(currentIndex)), getActivity().getApplicationContext(), tempFile);
	
	    if (savedFile != null)
	    {
	    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    	Uri uri = Uri.fromFile(savedFile);
		    		    
		    MimeTypeMap mime = MimeTypeMap.getSingleton();
		    // The MIME type comes from the text after the last dot, so fototemp.jpg gives the type
		    // for jpg.
		    String type = mime.getMimeTypeFromExtension(savedFile.getName().substring(savedFile.getName().lastIndexOf(".")+1));
		    shareIntent.setType(type);
	    	shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	    	
	    	Intent i = Intent.createChooser(shareIntent, getString(R.string.app_name));
	    	
	    	// Started for a result so onActivityResult can request an interstitial once the
	    	// chooser returns.
	    	startActivityForResult(i, REQUEST_CHOOSER);
	    	
		}
	    
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View v = inflater.inflate(R.layout.fragment_postales, container, false);
		
		imageSwitcher=(ImageSwitcher) v.findViewById(R.id.imageSwitcher1);
		imageSwitcher.setFactory(new SwitcherViewFactory(this));
		
		// A saved index outside the current list falls back to the last image; e.g. with 5 images
		// a stored 7 becomes 4.
		if (currentIndex >= imageCount || currentIndex < 0)
		{
			currentIndex = (imageCount-1);
		}
		
		imageSwitcher.setImageResource( Integer.parseInt(images.get(currentIndex)) );
		// The fragment handles the switcher's touches itself; onTouch turns them into next or
		// previous moves.
		imageSwitcher.setOnTouchListener(this);
		
		ImageView btnMenu = (ImageView) v.findViewById(R.id.botonMenu);
		btnMenu.setVisibility(View.VISIBLE);
		btnMenu.setOnClickListener(new MenuClickListener2(this));
		
		nextButton = (ImageView) v.findViewById(R.id.boton_flecha_der);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new  NextClickListener(this));
		
		prevButton = (ImageView) v.findViewById(R.id.boton_flecha_izq);
		prevButton.setVisibility(View.VISIBLE);
		prevButton.setOnClickListener(new  PrevClickListener(this));
		
		actionsBar = (LinearLayout) v.findViewById(R.id.botoneraAcciones);
		actionsBar.bringToFront();
		
		shareButton = (ImageView) v.findViewById(R.id.botonCompartir);
		shareButton.setOnClickListener(new ShareClickListener(this));
				
		wallpaperButton = (ImageView) v.findViewById(R.id.botonPonerFondo);
		wallpaperButton.setOnClickListener(new WallpaperClickListener(this));
		
		saveButton = (ImageView) v.findViewById(R.id.botonSD);
		saveButton.setOnClickListener(new SaveClickListener(this));
		
		editButton = (ImageView) v.findViewById(R.id.botonEditar);
		editButton.setOnClickListener(new EditClickListener(this));
		
		ImageView delButton = (ImageView) v.findViewById(R.id.botonBorrarPropia);
		
		// The delete button is shown only in category 11.
		if (this.category == 11)
		{
			delButton.setVisibility(View.VISIBLE);
		} else if (this.category != 11)
		{
			delButton.setVisibility(View.GONE);
		}
		
		bannerLayout = (RelativeLayout) v.findViewById(R.id.lbanner);
		
		LinearLayout.LayoutParams lpForBanner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpForBanner.gravity = Gravity.CENTER;
		
		// The host fills bannerLayout; the edit action and onDestroyView hide it again through the
		// same host.
		host.loadBanner(bannerLayout);
		
		
		// The arrows start visible, so the state starts as visible to keep onButtonClick's menu
		// toggle in step with the screen.
		menuVisible = true;
		
		return v;
	}
	
	/**
	 * Copies the raw bytes of drawableId to saveFile. When saveFile is null, it uses Pictures/<app
	 * name>/<entry name>.jpg instead. Then it asks the media scanner to index the file. The file
	 * is returned, or null, with no message or scan, if writing failed.
	 */
	public File saveImage(boolean showMsg, int drawableId, Context c, File saveFile)
	{
		File saveFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),  getString(R.string.app_name));

		// The Pictures/<app name> folder is created on every call, even when a target file is
		// passed in.
		saveFolder.mkdirs();

	  	if (saveFile == null)
	  	{
	  		saveFile = new File(saveFolder, getResources().getResourceEntryName(drawableId)+".jpg");
	  	}

	  	OutputStream fOut = null;
	  	InputStream inputStream = getResources().openRawResource(drawableId);
		
	  	try
	  	{		
		  fOut = new FileOutputStream(saveFile);
		  
		  int size = inputStream.available();
          byte[] buffer = new byte[size];
          new DataInputStream(inputStream).readFully(buffer);
	  	  fOut.write(buffer);
	  	  
	  	  inputStream.close();
	  	  fOut.close();  
	  	  
	  	} catch (FileNotFoundException fnfe)
	  	{
	  	  Log.e("ERROR", "No a sido posible acceder al archivo"+fnfe.toString() );
	  	  return null;
	  	} catch (IOException ioe)
	  	{
	  	  Log.e("ERROR", "No ha sido posible ercribir el archivo"+ioe.toString() );
	  	  return null;
	  	} 
	  	
	  	// Reached only after a successful write; shareImage passes false, so only the save button
	  	// shows this toast.
	  	if (showMsg)
	  	{
	  	  Toast.makeText(c, "Imagen guardada en SD", Toast.LENGTH_LONG).show();
	  	} 
		
	  	// The scan broadcast lets gallery apps index the new file.
	  	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	  	Uri saveTemp = Uri.fromFile(saveFile);
	  	mediaScanIntent.setData(saveTemp);
	  	c.sendBroadcast(mediaScanIntent);
	  	
	  	return saveFile;	
	}
		
	public void notifyListener()
	{
		// Shared path for every interstitial request: ad-interval moves, save, share return, edit,
		// wallpaper, dialog cancel and onDestroyView.
		host.onInterstitialRequested();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result from the share chooser, whatever its resultCode, triggers an interstitial
		// request.
		if (requestCode == REQUEST_CHOOSER)
	    {
			  notifyListener();
	    }
	}
	
	@Override
	public void onAttach(Activity a)
	{
		super.onAttach(a);
		
		try
		{
			// The activity must implement PostalesHost; otherwise the cast fails, the error is
			// logged and host stays null.
			this.host = (PostalesHost) a;
		} catch (ClassCastException cce)
		{
			Log.e(TAG, "El Activity debe implementar la interfaz lanzaInter");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		Bundle args = getArguments();
		
		adInterval = args.getInt("SEPARADOR_ANUNCIOS");		
		analyticsEnabled = args.getBoolean("analitcasActivadas");
		
		images = args.getStringArrayList("listaimagenes");
		
		// imageCount is fixed here, and the wrap-around in showNext and showPrevious relies on it
		// matching images.
		imageCount = images.size();
		
		tempFile = new File(getActivity().getExternalFilesDir(null)+"/fototemp.jpg");
		
        category = args.getInt("categoria", 0);
        SharedPreferences sp = getActivity().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // The index is stored per category under imagenActual_<category>, e.g. imagenActual_3 for
        // category 3, defaulting to 0.
        currentIndex = sp.getInt("imagenActual_"+Integer.toString(category), 0);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	public void showWallpaperDialog()
	{
		AlertDialog.Builder dialogConf = new AlertDialog.Builder(getActivity());
		dialogConf.setTitle("Confirmar ...");
		dialogConf.setMessage("Estas seguro que quieres confirmar el cambio de fondo?");
		// YES runs WallpaperConfirmListener, which sets the wallpaper; NO runs
		// CancelDialogListener2, which cancels and requests an interstitial.
		dialogConf.setPositiveButton("SI", new WallpaperConfirmListener(this));
		dialogConf.setNegativeButton("NO", new CancelDialogListener2(this));
		
		dialogConf.show();	
		
	}
	
	public void showPrevious()
	{
		
		swipeCount++;
		
		// With adInterval 20, the 20th move since the last reset requests an interstitial and
		// restarts the count.
		if (swipeCount >= adInterval)
		{
			notifyListener();
			swipeCount = 0;
		}
		
		currentIndex--;
		
		// Moving back from index 0 gives -1, which wraps to the last image.
		if (currentIndex == -1)
	  	{
	  		currentIndex = (imageCount-1);
	  	}
		
		// The host is told the new index before the switcher animates to it.
		notifyImageChanged(currentIndex);
		
		// Platform slides in from the left and out to the right, the mirror of the app's own
		// animations in showNext.
		Animation in=AnimationUtils.loadAnimation(getActivity().getApplicationContext(),android.R.anim.slide_in_left);
		Animation out=AnimationUtils.loadAnimation(getActivity().getApplicationContext(),android.R.anim.slide_out_right);
		imageSwitcher.setInAnimation(in);
		imageSwitcher.setOutAnimation(out);
		imageSwitcher.setImageResource( Integer.parseInt(images.get(currentIndex)) );		
	}
	
	public void notifyImageChanged(int imagenActual)
	{
		host.saveCurrentImage(imagenActual, category);
	}
			
	public void onButtonClick(View v)
	{
		// Dispatches on the clicked view's id; the checks are independent ifs, and each id matches
		// at most one of them.
		int idInvocador = v.getId();
		
		if (idInvocador == R.id.botonCompartir)
		{
			shareImage();
		}
		
		if (idInvocador == R.id.botonMenu)
		{
			// The toggle swaps the arrows for the actions bar; the arrows become INVISIBLE and
			// keep their layout space, while the bar uses GONE.
			if (menuVisible == false)
			{	
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				actionsBar.setVisibility(View.GONE);
				
				menuVisible = true;
			
			} else if (menuVisible == true)
			{
				actionsBar.setVisibility(View.VISIBLE);
				prevButton.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
				
				menuVisible = false;
			}
		}
		
		if (idInvocador == R.id.botonPonerFondo)
		{
			showWallpaperDialog();
		}
		
		if (idInvocador == R.id.botonSD)
		{
			// A null target means Pictures/<app name>/<entry name>.jpg with a toast; the
			// interstitial is requested whether or not saving succeeded.
			saveImage(true, Integer.parseInt(images.get(currentIndex)), getActivity().getApplicationContext(), null);
			
			notifyListener();
		}
		
		if (idInvocador == R.id.boton_flecha_der)
		{
			showNext();
		}
		
		if (idInvocador == R.id.boton_flecha_izq)
		{
			showPrevious();
		}
		
		if (idInvocador == R.id.botonEditar)
		{
			notifyListener();
			
			host.hideBanner(bannerLayout);

			// The current image is kept first, followed by j1, j2, ... up to the first missing
			// one; e.g. with j1 and j2 present the new list has three entries, and the host shows
			// it as category 10.
			String temp = images.get(currentIndex);
			
			images.clear();
			category = 10;
			images = collectDrawableIds("j");
			images.add(0, temp);
			
			host.showCategory(category, images, true);
		}
	}
	
	public void showNext()
	{
				
		swipeCount++;
		
		if (swipeCount >= adInterval)
		{
			notifyListener();
			swipeCount = 0;
		}
		
		currentIndex++;
				
		// Moving past the last index wraps to 0; e.g. with 5 images, index 4 becomes 5, then 0.
		if (currentIndex == imageCount)
	  	{
	  		currentIndex = 0;
	  	}
		
		notifyImageChanged(currentIndex);
		
		Animation in=AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.slide_in_right);
     	Animation out=AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.slide_out_left);
     	
     	imageSwitcher.setInAnimation(in);
		imageSwitcher.setOutAnimation(out);
		imageSwitcher.setImageResource( Integer.parseInt(images.get(currentIndex)) );
		
	}
	
	@Override
	public void onActivityCreated(Bundle outState)
	{
		super.onActivityCreated(outState);
	}

	@Override
	public void onDestroyView()
	{
		// The interstitial request and the banner hiding both need host, so they run before host
		// is nulled.
		notifyListener();

		host.hideBanner(bannerLayout);

		host = null;
		images = null;
		tempFile = null;
		// Views are removed and references dropped before super.onDestroyView; System.gc is only a
		// hint to the runtime.
		imageSwitcher.removeAllViews();
		editButton = null;
		shareButton = null;
		saveButton = null;
		wallpaperButton = null;
		nextButton = null;
		prevButton = null;
		actionsBar = null;
		bannerLayout = null;
		imageSwitcher = null;
		
		System.gc();
		
		super.onDestroyView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event)
	{
		// ACTION_MASK strips the pointer index, so multi-touch variants compare equal to the plain
		// actions.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
	
			case MotionEvent.ACTION_DOWN:
				touchDownX = event.getX();
				break;
		
			case MotionEvent.ACTION_UP:
				touchUpX = event.getX();
				// Lifting at least 10 pixels right of the down point shows the previous image;
				// anything else, a tap included, shows the next. E.g. down at 100 and up at 105
				// gives next; up at 150 gives previous.
				if (touchDownX + 10 > touchUpX)
				{
					showNext();
				} else if (touchDownX - 10 < touchUpX)
				{
					showPrevious();
				}
										
				break;
		
			default:
				break;
		}
		
		// Returning true consumes ACTION_DOWN, which the matching ACTION_UP needs in order to
		// reach this listener.
		return true;
	}
}
