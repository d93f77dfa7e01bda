/*
 * Shows a list of image files one at a time in an ImageSwitcher. Arrow buttons or horizontal
 * swipes move through the list and wrap around at both ends. The current image can be shared,
 * copied to Pictures, set as wallpaper or, for category 11, deleted, and the menu button switches
 * between the arrows and the action bar. Paths, category and ad settings come from the arguments
 * read in onCreate, which onCreateView relies on. The hosting activity, cast to AdCallbacks in
 * onAttach, fills the banner, records page changes and receives notifyHost after shares, saves, a
 * cancelled or successful wallpaper dialog, view teardown and every adInterval page changes. The
 * dialog listeners and image factory read imagePaths, currentIndex and stretchImages directly.
 */
package com.elrador.plantilla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PostcardFragment2 extends Fragment implements
		View.OnTouchListener {

	/**
	 * onCreate reads paths, category and ad settings from this bundle, so callers pass it with at
	 * least listaimagenes set.
	 */
	public static PostcardFragment2 newInstance(Bundle args) {
		PostcardFragment2 fragment = new PostcardFragment2();

		if (args != null) {
			fragment.setArguments(args);
		}

		return fragment;
	}



	/**
	 * Set in onAttach from the hosting activity and cleared in onDestroy; every ad, banner, page
	 * and category call goes through it.
	 */
	private AdCallbacks callback;


	public static final String TAG = "FragmentTusPostales";

	/**
	 * Request code passed with the share chooser so onActivityResult can recognise the share
	 * returning.
	 */
	static final int REQUEST_SHARE = 1;

	ImageSwitcher imageSwitcher;

	/**
	 * Paths of the images shown, in display order; replaced by the argument list in onCreate and
	 * edited in place by deleteCurrentImage.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();

	File tempPhotoFile;

	ImageView shareButton;
	ImageView editButton;
	ImageView saveButton;
	LinearLayout actionsBar;
	ImageView wallpaperButton;
	ImageView nextButton;
	ImageView prevButton;
	ImageView deleteButton;

	/**
	 * Index into imagePaths of the image on screen; showNext and showPrevious wrap it to stay
	 * within 0 to size minus one.
	 */
	int currentIndex = 0;
	/**
	 * Size of imagePaths when onCreate ran; it is not updated after a delete and is only used to
	 * range-check currentIndex in onCreateView.
	 */
	int imageCount = 0;
	/**
	 * Page changes between navigation-driven notifyHost calls; the default 20 is replaced by
	 * SEPARADOR_ANUNCIOS in onCreate.
	 */
	int adInterval = 20;

	int category = 0;
	/**
	 * Page changes since the last navigation notice, reset to 0 when it reaches adInterval.
	 */
	int changeCount = 0;
	/**
	 * X of the last ACTION_DOWN, compared in onTouch with the ACTION_UP x to pick the swipe
	 * direction.
	 */
	float touchDownX;
	float touchUpX;
	/**
	 * True while the arrows show and the action bar is hidden; the menu button flips it.
	 */
	boolean buttonsVisible = false;
	/**
	 * From botoneraEspecial; when true the view starts with the action bar shown instead of the
	 * arrows.
	 */
	boolean specialBar;
	// when false, the image views keep the image's aspect ratio
	protected boolean stretchImages = false;

	RelativeLayout banner;

	boolean analyticsEnabled = false;

	/**
	 * Deletes the current file, moves the last file onto its path, then drops the last list entry,
	 * so the list shrinks by one without shifting. For paths [a, b, c] at index 0, a is deleted, c
	 * is renamed to a's path, the list becomes [a, b], and showPrevious wraps index 0 to 1. Once
	 * the list is empty the host is asked to show categories instead.
	 */
	private void deleteCurrentImage() {
		File oldimage = new File(imagePaths.get(currentIndex));

		File lastImage = new File(imagePaths.get(imagePaths.size() - 1));

		oldimage.delete();

		lastImage.renameTo(oldimage);

		imagePaths.remove(imagePaths.size() - 1);

		if (imagePaths.size() == 0) {
			callback.showCategories(true);
		} else {

			showPrevious();
		}

	}

	/**
	 * Sends the current file through a chooser titled with the app name. The MIME type is looked
	 * up from the text after the last dot; a name with no dot is looked up whole, since
	 * lastIndexOf gives -1. REQUEST_SHARE makes onActivityResult notify the host when the chooser
	 * returns.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void shareImage() {
		File currentFile = new File(imagePaths.get(currentIndex));

		if (currentFile != null) {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			Uri fileLoc = Uri.fromFile(currentFile);

			String extension = currentFile.getName().substring(
					currentFile.getName().lastIndexOf(".") + 1);

			String mimeType = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);

			shareIntent.setType(mimeType);

			shareIntent.putExtra(Intent.EXTRA_STREAM, fileLoc);

			startActivityForResult(
					Intent.createChooser(shareIntent,
							getString(R.string.app_name)),
					REQUEST_SHARE);



		}
	}

	/**
	 * Builds the viewer from fields set in onCreate, so it must run after it; every button routes
	 * its click through handleClick.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View myFragmentView = inflater.inflate(R.layout.fragment_postales,
				container, false);

		imageSwitcher = (ImageSwitcher) myFragmentView
				.findViewById(R.id.imageSwitcher1);


		imageSwitcher.setFactory(new PostcardImageFactory(this));

		// An index above imageCount or below zero is reset to the last image before the first
		// image is drawn.
		if (currentIndex > (imageCount) || currentIndex < 0) {

			currentIndex = imageCount - 1;

		}

		// BitmapDrawable decodes the file at this path directly.
		imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(),
				imagePaths.get(currentIndex)));

		// the listener for tracking of the swiping gesture
		imageSwitcher.setOnTouchListener(this);

		ImageView menuButton = (ImageView) myFragmentView
				.findViewById(R.id.botonMenu);

		menuButton.setVisibility(View.VISIBLE);

		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick(v);
			}
		});

		nextButton = (ImageView) myFragmentView
				.findViewById(R.id.boton_flecha_der);

		nextButton.setVisibility(View.VISIBLE);

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClick(v);
			}
		});

		prevButton = (ImageView) myFragmentView
				.findViewById(R.id.boton_flecha_izq);

		prevButton.setVisibility(View.VISIBLE);

		prevButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClick(v);
			}
		});

		actionsBar = (LinearLayout) myFragmentView
				.findViewById(R.id.botoneraAcciones);


		// Moves the action bar to the top of its parent's drawing order so sibling views do not
		// cover it.
		actionsBar.bringToFront();

		shareButton = (ImageView) myFragmentView
				.findViewById(R.id.botonCompartir);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				handleClick(v);


			}
		});


		wallpaperButton = (ImageView) myFragmentView
				.findViewById(R.id.botonPonerFondo);
		wallpaperButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClick(v);

			}
		});

		saveButton = (ImageView) myFragmentView.findViewById(R.id.botonSD);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClick(v);

			}
		});


		deleteButton = (ImageView) myFragmentView
				.findViewById(R.id.botonBorrarPropia);

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handleClick(view);

			}
		});

		// The delete action appears only for category 11, since deleteCurrentImage removes files
		// from disk.
		if (category == 11) {


			deleteButton.setVisibility(View.VISIBLE);

		} else if (category != 11) {

			deleteButton.setVisibility(View.GONE);

		}

		editButton = (ImageView) myFragmentView.findViewById(R.id.botonEditar);

		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handleClick(view);

			}
		});

		editButton.setVisibility(View.GONE);

		banner = (RelativeLayout) myFragmentView.findViewById(R.id.lbanner);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		// The host fills this container; onDestroyView hands the same container back through
		// hideBanner.
		callback.loadBanner(banner);

		// The steps below set the starting layout: with specialBar the action bar shows and
		// buttonsVisible ends false, otherwise the arrows show and it ends true, the same two
		// states handleClick toggles between.
		buttonsVisible = false;

		if (specialBar)
			buttonsVisible = specialBar;

		if (buttonsVisible) {
			actionsBar.setVisibility(View.VISIBLE);

			nextButton.setVisibility(View.INVISIBLE);

			prevButton.setVisibility(View.INVISIBLE);

			buttonsVisible = false;

		} else {
			nextButton.setVisibility(View.VISIBLE);

			prevButton.setVisibility(View.VISIBLE);

			actionsBar.setVisibility(View.GONE);

			buttonsVisible = true;
		}

		return myFragmentView;
	}


	/**
	 * Copies the current image into a folder named after the app under the public Pictures
	 * directory. A null outputFile keeps the source file name there. Returns null, with no toast
	 * or media scan, when the copy fails.
	 */
	public File saveImage(boolean showtoast, Context context, File outputFile) {

		File rootFolder = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getString(R.string.app_name));

		// mkdirs runs on each save and has no effect when the folder already exists.
		rootFolder.mkdirs();

		File inputFile = new File(imagePaths.get(currentIndex));

		if (outputFile == null) {

			outputFile = new File(rootFolder, inputFile.getName());

		}

		InputStream input;
		OutputStream output;

		try {
			input = new FileInputStream(inputFile);
			// FileOutputStream truncates an existing file of the same name, so saving the same
			// image again overwrites the earlier copy.
			output = new FileOutputStream(outputFile);

			// The buffer is sized from available() and readFully fills all of it, so the copy is
			// one read and one write.
			int bytesread = input.available();

			byte[] buffer = new byte[bytesread];

			new DataInputStream(input).readFully(buffer);

			output.write(buffer);

			input.close();
			output.close();

		} catch (FileNotFoundException e) {
			Log.e("ERROR", "No a sido posible acceder al archivo"
					+ e.toString());
			return null;
		} catch (IOException e) {

			Log.e("ERROR", "No ha sido posible ercribir el archivo"
					+ e.toString());
			return null;
		}

		if (showtoast)



			Toast.makeText(context, "Imagen guardada en SD", Toast.LENGTH_LONG)
					.show();

		// The scan broadcast asks the media scanner to index the copy so gallery apps can list it.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(outputFile);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);

		return outputFile;
	}

	/**
	 * Callers are the cancel button, the share result, a save, a successful wallpaper change, view
	 * teardown and every adInterval page changes.
	 */
	public void notifyHost() {

		callback.onInterstitialRequested();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (requestCode == REQUEST_SHARE)

			notifyHost();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A host that does not implement AdCallbacks only produces a log line, and callback
			// stays null.
			callback = (AdCallbacks) activity;
		} catch (ClassCastException e) {
			Log.e(TAG, "El Activity debe implementar la interfaz lanzaInter");

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle argbundle = getArguments();

		// A missing key gives 0; changeCount is at least 1 after its increment, so every page
		// change would then notify the host.
		adInterval = argbundle.getInt("SEPARADOR_ANUNCIOS");

		analyticsEnabled = argbundle.getBoolean("analitcasActivadas");

		specialBar = argbundle.getBoolean("botoneraEspecial", false);

		imagePaths = argbundle.getStringArrayList("listaimagenes");

		imageCount = imagePaths.size();

		tempPhotoFile = new File(getActivity().getExternalFilesDir(null)
				+ "/fototemp.jpg");

		category = argbundle.getInt("categoria", 0);

		// Starts on the last image; with one image the index stays 0, which is also the last.
		if (imagePaths.size() > 1)
			currentIndex = imagePaths.size() - 1;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * Asks before replacing the wallpaper: SI runs WallpaperClickListener2, NO runs
	 * CancelClickListener, which also notifies the host.
	 */
	public void showWallpaperConfirm() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		// set title
		alertDialogBuilder.setTitle("Confirmar ...");

		// set dialog message

		alertDialogBuilder
				.setMessage("Estas seguro que quieres confirmar el cambio de fondo?");

		alertDialogBuilder.setPositiveButton("SI",
				new WallpaperClickListener2(this));

		alertDialogBuilder.setNegativeButton("NO",
				new CancelClickListener(this));

		alertDialogBuilder.show();

	}

	/**
	 * Counts the change for ads, then steps back one with wrap-around: from index 0 in a list of 5
	 * it moves to 4. With adInterval 20, the twentieth change notifies the host and resets the
	 * counter to 0, so the next notice comes 20 changes later.
	 */
	public void showPrevious() {

		changeCount++;

		if (changeCount >= adInterval) {

			notifyHost();

			changeCount = 0;

		}

		currentIndex--;

		if (currentIndex == -1) {

			currentIndex = imagePaths.size() - 1;

		}

		// The host learns the new index and category before the image is swapped.
		notifyPageChanged(currentIndex);

		// Backward moves use the platform slides: the new image enters from the left and the old
		// one leaves to the right.
		Animation in = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), android.R.anim.slide_in_left);

		Animation out = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), android.R.anim.slide_out_right);


		imageSwitcher.setInAnimation(in);
		imageSwitcher.setOutAnimation(out);
		imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(),
				imagePaths.get(currentIndex)));

	}

	/**
	 * Reports the shown index together with category to the host through saveCurrentImage.
	 */
	public void notifyPageChanged(int newindex) {

		callback.saveCurrentImage(newindex, category);

	}

	/**
	 * Dispatches by view id; the ids are distinct, so one click runs one action.
	 */
	public void handleClick(View v) {

		int viewId = v.getId();

		if (viewId == R.id.botonCompartir) {

			shareImage();

		}

		if (viewId == R.id.botonMenu) {

			// Switches between arrows shown with the bar gone, and bar shown with the arrows
			// invisible.
			if (!buttonsVisible) {

				nextButton.setVisibility(View.VISIBLE);

				prevButton.setVisibility(View.VISIBLE);

				actionsBar.setVisibility(View.GONE);

				buttonsVisible = true;

			} else {
				actionsBar.setVisibility(View.VISIBLE);

				nextButton.setVisibility(View.INVISIBLE);

				prevButton.setVisibility(View.INVISIBLE);

				buttonsVisible = false;
			}
		}

		if (viewId == R.id.botonPonerFondo) {
			showWallpaperConfirm();

		}

		if (viewId == R.id.botonBorrarPropia) {

			deleteCurrentImage();

		}


		if (viewId == R.id.botonSD) {

				saveImage(true, getActivity().getApplicationContext(), null);

			// The host is notified after the save attempt whether or not saveImage returned null.
			notifyHost();

		}

		if (viewId == R.id.boton_flecha_der) {

			showNext();

		}

		if (viewId == R.id.boton_flecha_izq) {

			showPrevious();
		}

	}

	/**
	 * Moves forward with the same adInterval counting as showPrevious; from the last index, size
	 * minus one, it wraps to 0.
	 */
	public void showNext() {

		changeCount++;

		if (changeCount >= adInterval) {

			notifyHost();

			changeCount = 0;

		}

		currentIndex++;

		if (currentIndex == imagePaths.size()) {

			currentIndex = 0;

		}

		notifyPageChanged(currentIndex);

		// Forward moves use the app's own slide animations rather than the platform ones used by
		// showPrevious.
		Animation in = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_in_right);

		Animation out = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_out_left);

		imageSwitcher.setInAnimation(in);
		imageSwitcher.setOutAnimation(out);
		imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(),
				imagePaths.get(currentIndex)));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDestroyView() {

		// Both calls need callback, which is kept until onDestroy, so a rebuilt view has it too.
		notifyHost();

		// hideBanner runs while banner still holds the container, before it is nulled below.
		callback.hideBanner(banner);

		imageSwitcher.removeAllViews();

		// Dropping view references lets the views be collected while the fragment object lives on.
		this.tempPhotoFile = null;
		this.editButton = null;
		this.shareButton = null;
		this.saveButton = null;
		this.wallpaperButton = null;
		this.nextButton = null;
		this.prevButton = null;
		this.actionsBar = null;
		this.banner = null;
		this.imageSwitcher = null;
		this.deleteButton = null;



		System.gc();
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		this.callback = null;
		// imagePaths is also kept until here, so a view rebuilt before destruction still has the
		// list.
		this.imagePaths = null;
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP are handled; every other masked action, including extra
		// pointers, falls through.
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			touchDownX = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			touchUpX = event.getX();

			// finger released less than 10 px right of where it went down - show next
			if (touchDownX + 10 > touchUpX) {
				// With down at 100 and up at 105, 110 > 105 holds, so a tap or small move counts
				// as next; up at 150 falls to the other branch.
				showNext();

				// otherwise the finger moved right - show previous
			} else if (touchDownX - 10 < touchUpX) {
				// This test always holds once the first one failed, so any rightward move of 10 px
				// or more shows the previous image.
				showPrevious();
			}

			break;
		}
		}
		// Returning true consumes ACTION_DOWN, which lets this listener receive the later
		// ACTION_UP.
		return true;
	}

}
