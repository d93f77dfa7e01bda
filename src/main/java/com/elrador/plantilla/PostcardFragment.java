/*
 * Lets the user browse a set of background images and compose a postcard over the current one by
 * placing sticker and text views, then flattens everything into a numbered JPEG in the app's
 * Galeria folder. onCreate reads the launch arguments: image resource ids, ad interval and
 * category. onCreateView wires up the switcher, sticker grid, font list, color slider and toolbar
 * buttons. The host activity, cast to CategoriasCallbacks in onAttach, receives index changes, ad
 * requests, banner handling and the final gallery listing. Added views are kept in items, whose
 * order is also their layering when saving, and each view carries its position as its number;
 * selectedIndex points into that list and drives the edit actions.
 */
package com.elrador.plantilla;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewSwitcher.ViewFactory;

import com.sade.frasesmotivacion.R;
import com.elrador.editor.FontAdapter;
import com.elrador.editor.StickerAdapter;
import com.elrador.editor.StickerTextView;
import com.elrador.editor.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This fragment displays the custom postcard view. It supports adding stickers
 * and texts to the current postcard.
 */
public class PostcardFragment extends Fragment implements OnTouchListener{
	public static final String TAG = "FragmentPostales_tumis";
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Drawable resource ids of the sticker images, stored as decimal strings; it is static, so all
	 * instances share it, and onCreate replaces it while onDestroyView sets it to null.
	 */
	public static ArrayList<String> stickerIds = new ArrayList<String>();
	/**
	 * Number of entries in stickerIds, used to size the id array handed to the sticker grid.
	 */
	private int stickerCount = 0;

	/**
	 * Position in imagePaths of the image currently shown; it wraps around at both ends.
	 */
	int currentIndex = 0;
	/**
	 * Size of imagePaths as read in onCreate, used as the bound for wraparound in showNextImage
	 * and showPreviousImage.
	 */
	int imageCount = 0;
	/**
	 * How many image changes pass between interstitial requests; overwritten from the arguments in
	 * onCreate.
	 */
	int adInterval = 20;
	/**
	 * Category sent with each reported index and with the gallery listing; set to 11 once a
	 * postcard is saved.
	 */
	int category = 0;
	/**
	 * Image changes since the last ad request, reset to 0 each time one is made.
	 */
	int changeCount = 0;
	/**
	 * Incremented when a sticker or text view is added and decremented on delete.
	 */
	int itemCount;
	/**
	 * Index in items of the view being edited; -1 after a delete, meaning none is selected.
	 */
	int selectedIndex;
	/**
	 * Which toolbar is showing: 0 main, 1 menu, 2 text, 3 sticker; the menu button reads it to
	 * pick the next panel.
	 */
	int panelMode = 0; // Main
	int screenWidth;
	int screenHeight;
	/**
	 * X positions of the last touch down and touch up, compared in onTouch to tell swipes from
	 * taps.
	 */
	float touchDownX, touchUpX;
	
	ImageView  extraImageView,  deleteButton3;

	/**
	 * The three toolbars and the color panel are shown and hidden together by the show...Panel
	 * methods.
	 */
	LinearLayout stickerToolbar;
	LinearLayout textToolbar;
	LinearLayout menuToolbar;
	LinearLayout fontColorPanel;
	RelativeLayout bannerLayout;
	
	View rootView;

	GridView stickerGrid;
	ListView fontList;
	ImageView arrowRightButton, arrowLeftButton, menuButton;
	ImageView mirrorButton,colorTextButton, deleteButton2;
	ImageView addStickerButton, addTextButton, addText2Button, addSticker2Button;
	ImageView fontButton;
	
	ImageView  okButton;

	/**
	 * Classifies a gesture on the displayed image by horizontal travel between down and up: more
	 * than 100 pixels leftwards shows the next image, more than 100 rightwards the previous one,
	 * anything else counts as a tap. For example, down at 400 and up at 250 gives 150, so the next
	 * image slides in. Returning true consumes the down event, which is what lets the later up
	 * event reach this listener.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	 public boolean onTouch(View v, MotionEvent event) {
		  // Masking strips the pointer index bits so only the action code is compared.
		  switch (event.getAction() & MotionEvent.ACTION_MASK) {

		  case MotionEvent.ACTION_DOWN:
		   touchDownX = event.getX();
		   break;
		  case MotionEvent.ACTION_UP:
		   touchUpX = event.getX();
		   if (touchDownX - touchUpX > 100) {
		    showNextImage();
		   } else if (touchDownX - touchUpX < -100) {
		    showPreviousImage();
		   }else{
			// A tap with 100 pixels of travel or less either way opens the menu toolbar.
			showMenuPanel();
			// Deselect others - hides all selection borders
			deselectOthers(-1);
		   }
		   break;
		  }
		  return true;
		 	}

	/**
	 * Used to hide the soft keyboard after text entry; obtained in onCreate and set to null in
	 * onDestroyView.
	 */
	InputMethodManager inputManager;

	/**
	 * Sticker and text views in the order they were added; that order is their layering in
	 * buildPostcard, and each view's number is its position here.
	 */
	ArrayList<View> items;

	File tempFile;
	/**
	 * Shows the current background image and animates the change from one image to the next.
	 */
	ImageSwitcher imageSwitcher;

	protected boolean stretchImages = true;

	boolean analyticsEnabled = false;
	/**
	 * When true, the fragment opens on the menu toolbar instead of the main panel; it defaults to
	 * false when the argument is absent.
	 */
	boolean specialToolbar;
	
	 // Método para capturar pantalla
    public static Bitmap captureView(View view) {
		int height = view.getHeight();
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Returns the display size in pixels, using Display.getSize from API level 13 and the older
	 * getWidth and getHeight before that.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private static Point getScreenSize(final Display display) {
		final Point screenSize = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(screenSize);
		} else {
			@SuppressWarnings("deprecation")
			final int screenWidth2 = display.getWidth();
			screenSize.x = screenWidth2;
			@SuppressWarnings("deprecation")
			final int screenHeight2 = display.getHeight();
			screenSize.y = screenHeight2;
		}
		return screenSize;
	}
	    
	/**
	 * Asks the host activity for an interstitial; it needs listener, so it must run before
	 * onDestroyView clears it.
	 */
	public void showAd() {
		listener.onInterstitialRequested();
		
	}
	
	/**
	 * Appends a sticker view to the workspace layout, records it at the end of items and bumps
	 * itemCount. The view was numbered items.size() when built, so that number matches its new
	 * position.
	 */
	private void addStickerView(StickerView aView) {
		RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout zonaTrabajo = (RelativeLayout) rootView
		.findViewById(R.id.zonatrabajo);
		
		aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		zonaTrabajo.addView(aView);

		items.add(aView);
		aView.invalidate();

		itemCount++;

	}
	  // Añade texto
	void addTextView(StickerTextView aTextView) {
		// Same steps as addStickerView, for a text view: add it to the workspace, append it to
		// items and count it.
		RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout zonaTrabajo = (RelativeLayout) rootView.findViewById(R.id.zonatrabajo);

		aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		zonaTrabajo.addView(aTextView);

		items.add(aTextView);
		aTextView.invalidate();

		itemCount++;

	}

	/**
	 * Moves each toolbar and navigation control to the top of its parent's drawing order; every
	 * panel switch ends with this call.
	 */
	private void bringControlsToFront() {
		arrowRightButton.bringToFront();
		arrowLeftButton.bringToFront();
		menuButton.bringToFront();
		stickerToolbar.bringToFront();
		textToolbar.bringToFront();
		menuToolbar.bringToFront();

	}

	/**
	 * Shows only the sticker toolbar and records mode 3, hiding the arrows, the other toolbars,
	 * the sticker grid and the color panel.
	 */
	private void showStickerPanel() {
		panelMode = 3;// Sticker
		stickerToolbar.setVisibility(View.VISIBLE);
		textToolbar.setVisibility(View.INVISIBLE);
		menuToolbar.setVisibility(View.INVISIBLE);
		arrowLeftButton.setVisibility(View.GONE);
		arrowRightButton.setVisibility(View.GONE);
		arrowLeftButton.setVisibility(View.INVISIBLE);
		arrowRightButton.setVisibility(View.INVISIBLE);
		stickerGrid.setVisibility(View.INVISIBLE);
	
		fontColorPanel.setVisibility(View.INVISIBLE);
		bringControlsToFront();

	}

	/**
	 * Shows the menu toolbar and menu button, hides the rest and records mode 1; used after taps
	 * on the image and after a delete.
	 */
	private void showMenuPanel() {
		panelMode = 1;
		stickerToolbar.setVisibility(View.INVISIBLE);
		textToolbar.setVisibility(View.INVISIBLE);
		menuToolbar.setVisibility(View.VISIBLE);
		arrowLeftButton.setVisibility(View.INVISIBLE);
		arrowRightButton.setVisibility(View.INVISIBLE);
		menuButton.setVisibility(View.VISIBLE);
		stickerGrid.setVisibility(View.INVISIBLE);
	
		fontColorPanel.setVisibility(View.INVISIBLE);
		bringControlsToFront();

	}

	/**
	 * Restores the browsing state, mode 0: both arrows and the menu button are visible, and every
	 * toolbar and overlay is hidden.
	 */
	private void showMainPanel() {
		panelMode = 0;// Main
		arrowLeftButton.setVisibility(View.VISIBLE);
		arrowRightButton.setVisibility(View.VISIBLE);
		stickerToolbar.setVisibility(View.INVISIBLE);
		textToolbar.setVisibility(View.INVISIBLE);
		menuToolbar.setVisibility(View.INVISIBLE);
		menuButton.setVisibility(View.VISIBLE);
		stickerGrid.setVisibility(View.INVISIBLE);
	
		fontColorPanel.setVisibility(View.INVISIBLE);
		bringControlsToFront();

	}

	/**
	 * Shows the text toolbar and records mode 2; called after text is added or changed and after a
	 * font is chosen.
	 */
	final void showTextPanel() {
		panelMode = 2;// Texto

		LinearLayout stickerToolbar = (LinearLayout) rootView
				.findViewById(R.id.botonerastiker);
		LinearLayout textToolbar = (LinearLayout) rootView
				.findViewById(R.id.botoneratext);
		LinearLayout menuToolbar = (LinearLayout) rootView
				.findViewById(R.id.botoneramenu);

		stickerToolbar.setVisibility(View.INVISIBLE);
		textToolbar.setVisibility(View.VISIBLE);
		menuToolbar.setVisibility(View.INVISIBLE);
		arrowLeftButton.setVisibility(View.INVISIBLE);
		arrowRightButton.setVisibility(View.INVISIBLE);
		stickerGrid.setVisibility(View.INVISIBLE);
	
		fontColorPanel.setVisibility(View.INVISIBLE);
		bringControlsToFront();
	}

	/**
	 * Lists saved postcards as zN.jpg paths in the Galeria folder, creating the folder if needed.
	 * The path of z1.jpg is always added, then further names are added while the next number
	 * exists, so the scan stops at the first gap. For example, with z1, z2, z3 and z5 present it
	 * returns three paths, and with no files it still returns the single z1 path.
	 */
	private ArrayList<String> getGalleryPaths() {

		ArrayList<String> imagePaths = new ArrayList<String>();
		int idx = 0;
		File zDirectory = new File(getActivity().getExternalFilesDir(null), "Galeria");

		if (!zDirectory.exists())
			zDirectory.mkdirs();

		String zFileName = "z" + (idx + 1) + ".jpg";
		File zFile = new File(zDirectory, zFileName);
		do {
			imagePaths.add(zFile.getPath());
			idx++;
			zFileName = "z" + (idx + 1) + ".jpg";
			zFile = new File(zDirectory, zFileName);

		} while (zFile.exists());

		return imagePaths;
	}

	EditText textInput;

	/**
	 * Removes the selected view from the workspace and from items, renumbers the views after it
	 * and clears the selection. For example, with three items and index 1 selected, the former
	 * item 2 moves to position 1 and is told its new number. With no items or no selection nothing
	 * changes, and the result is true either way.
	 */
	private boolean deleteSelected() {

		if (items.size() > 0 && selectedIndex != -1) {

			RelativeLayout zoneTrabajo = (RelativeLayout) rootView
					.findViewById(R.id.zonatrabajo);
			zoneTrabajo.removeView(items.get(selectedIndex));
			items.remove(selectedIndex);

			// Views after the removed one have shifted down by one, so their stored numbers are
			// rewritten from selectedIndex onward.
			updateIndices(selectedIndex);

			itemCount--;
			selectedIndex = -1;
			showMenuPanel();
		}

		return true;
	}

	// Activity callback interface
    private CategoriasCallbacks listener;
    
    /**
     * Creates the fragment with the given arguments attached; onCreate reads several keys from
     * that bundle, so callers should pass one.
     */
    public static PostcardFragment newInstance(Bundle args) {
		PostcardFragment fragment = new PostcardFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	/**
	 * Collects, as strings, the drawable resource ids named fileName followed by 1, 2, 3 and so
	 * on, stopping at the first name that resolves to 0, which means no such resource. For
	 * example, if stiker1 through stiker5 exist and stiker6 does not, the result holds five ids,
	 * and a stiker7 would not be reached.
	 */
	private ArrayList<String> getDrawableIds(String fileName) {

		ArrayList<String> imageIds = new ArrayList<String>();

		int i = 1;
		while (true) {

			String name;

			name = fileName + (i);

			int id = getResources().getIdentifier(name, "drawable",getActivity().getApplicationContext().getPackageName());
			
			if (id != 0) {
				imageIds.add(String.valueOf(id));

			}
			if (id == 0) {
				break;
			}

			i++;
		}
		return imageIds;

	}

	// Método para unir 2 imagenes
	protected Bitmap mergeBitmaps(Bitmap overlay, Bitmap bitmap) {
		// Returns a new bitmap with the first bitmap's size and config, drawing the first at the
		// origin and then the second on top of it, also at the origin; any part of the second
		// beyond the first's bounds is clipped.
		Bitmap combined = Bitmap.createBitmap(overlay.getWidth(),
				overlay.getHeight(), overlay.getConfig());
		Canvas canvas = new Canvas(combined);
		Paint paint = new Paint();
		canvas.drawBitmap(overlay, 0, 0, paint);
		canvas.drawBitmap(bitmap, 0, 0, paint);
			
		return combined;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The layout is inflated without attaching it, because the fragment manager adds the
		// returned view itself.
		rootView = inflater.inflate(R.layout.fragment_postales_tumismo,  container, false);
		
		// The width sets the end of the color gradient on the slider below.
		Point screenSize = getScreenSize(((WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

			screenWidth = screenSize.x;
			screenHeight = (screenSize.y);

		imageSwitcher = (ImageSwitcher) rootView
				.findViewById(R.id.imageSwitcher1);
		// The factory builds the switcher's image views and routes their touches to onTouch.
		imageSwitcher.setFactory(new GalleryViewFactory(this));

		// An index outside the list is replaced by the last one before the first image is shown.
		if (currentIndex > imageCount || currentIndex < 0) {
			currentIndex = imageCount - 1;
		}

		// imagePaths holds drawable resource ids as decimal strings at this point, so each is
		// parsed back to an int.
		imageSwitcher.setImageResource(Integer.parseInt(imagePaths
				.get(currentIndex)));

		imageSwitcher.setOnTouchListener(this);

		// The grid adapter receives the sticker ids as an Integer array the same length as
		// stickerIds.
		Integer imgIds[] = new Integer[stickerCount];
		if (stickerCount != 0) {

			for (int i = 0; i < stickerCount; i++) {

				int stickerId = Integer.parseInt(stickerIds.get(i));
				if (stickerId != 0) {
					imgIds[i] = stickerId;
				}

			}
		}

		stickerGrid = (GridView) rootView.findViewById(R.id.gridview);
		stickerGrid.setAdapter(new StickerAdapter(getActivity(), imgIds));

		stickerGrid.setVisibility(View.INVISIBLE);
		// A grid click adds the sticker at the same position in stickerIds, which matches the
		// adapter's array index.
		stickerGrid.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				final int sticker = Integer.parseInt(stickerIds.get(position));
				addSticker(sticker);

			}
		});

		fontColorPanel = (LinearLayout) rootView.findViewById(R.id.colorfuente);

		// File names under the assets fonts folder, in the order the font list shows them; a click
		// loads the one at the clicked position.
		final String ttfs[] = new String[] { "A Cut Above The Rest.ttf",
				 "A Yummy Apology.ttf", "Acquaintance.ttf","Action Jackson.ttf", 
				 "BrixRoundMKPositive.ttf","Brock Script.ttf",
		    "CactusBlossom.ttf",              "CafeNoirShadow.ttf", 
				 "Racana.ttf",                   "Radaern.ttf", 
		                                          "SaltoOne Regular.ttf", 
		                                          "Schnookums.ttf", 
				                                  "Tabatha Normal.ttf",
				                                  "Tangoasis.ttf",
			                                      "Vale Shadow.ttf",
				                                  "ValentineFlies.ttf",
				
				                                  "Xevius  Medium.ttf",
				                                  "Yazata.ttf",
				                                  "Zacken Normal.ttf"
				          
				};

		fontColorPanel.setVisibility(View.INVISIBLE);

		fontList = (ListView) rootView.findViewById(R.id.listFuentes);
		// Each row previews its font with the sample text aAbBcC until the font button replaces it
		// with the selected text.
		fontList.setAdapter(new FontAdapter(getActivity(), ttfs, "aAbBcC"));

		fontList.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/" + ttfs[position]);

				applyFont(tf);

			}
		});

		fontList.setVisibility(View.INVISIBLE);

		stickerToolbar = (LinearLayout) rootView.findViewById(R.id.botonerastiker);
		textToolbar = (LinearLayout) rootView.findViewById(R.id.botoneratext);
		menuToolbar = (LinearLayout) rootView.findViewById(R.id.botoneramenu);
	
		menuToolbar.bringToFront();

		menuButton = (ImageView) rootView.findViewById(R.id.botonMenu);
		menuButton.setVisibility(View.VISIBLE);
		// Toggles between the main and menu panels; from the text or sticker toolbar it returns to
		// the menu and clears every selection.
		menuButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.botonMenu) {
					switch (panelMode) {
					case 0:// Main
						showMenuPanel();
						break;
					case 1:// Menu
						showMainPanel();
						break;
					case 2:// Texto
						showMenuPanel();
						deselectOthers(-1);
						break;
					case 3:// Sticker
						showMenuPanel();
						deselectOthers(-1);
						break;

					default:
						break;

					}
				}
			}

		});

		arrowRightButton = (ImageView) rootView.findViewById(R.id.boton_flecha_der);
		arrowRightButton.setVisibility(View.VISIBLE);
		// Both arrow buttons step through the images the same way a swipe does, including the ad
		// counter.
		arrowRightButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.boton_flecha_der) {
					showNextImage();
				}
			}

		});

		arrowLeftButton = (ImageView) rootView.findViewById(R.id.boton_flecha_izq);
		arrowLeftButton.setVisibility(View.VISIBLE);
		arrowLeftButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.boton_flecha_izq) {
					showPreviousImage();
				}
			}

		});

		okButton = (ImageView) rootView.findViewById(R.id.botonok);
		okButton.bringToFront();

		// Saving runs after deselecting, so no view is drawn in its selected state, and the
		// gallery listing is built after the save so that it can include the new file.
		okButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.botonok) {
					
					deselectOthers(-1);
					savePostcard();
					category = 11;
					imagePaths = getGalleryPaths();
					listener.showCategory(category, imagePaths, true);


				}

			}

		});
		
		fontButton = (ImageView) rootView.findViewById(R.id.botonFuente);
		fontButton.bringToFront();
		
		// Needs selectedIndex to point at a text view. The font previews take that text's color
		// and its first 15 characters; for example, "Happy birthday to you" previews as "Happy
		// birthday ".
		fontButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View clickedView) {
				final int id = clickedView.getId();
				if (id == R.id.botonFuente) {

					StickerTextView aTextView = (StickerTextView) items.get(selectedIndex);
					FontAdapter aAdapter = (FontAdapter) fontList.getAdapter();

					aAdapter.setSampleColor(aTextView.getColor());

					String textContent = aTextView.getTEXT();
					if (textContent.length() > 15) {
						textContent = textContent.substring(0, 15);
					}
					aAdapter.setSampleText(textContent);
					aAdapter.notifyDataSetChanged();

					fontList.setVisibility(View.VISIBLE);
					fontList.bringToFront();

				}
			}
			
		});

		mirrorButton = (ImageView) rootView.findViewById(R.id.botonMirror);
		mirrorButton.bringToFront();

		// Flips the selected item, which the cast requires to be a sticker view.
		mirrorButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.botonMirror) {

					((StickerView) items.get(selectedIndex)).toggleMirror();
				}
			}

		});

		colorTextButton = (ImageView) rootView
				.findViewById(R.id.botonColorTexto);
		colorTextButton.bringToFront();
		// Shows the color panel, which holds the slider, over the workspace.
		colorTextButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.botonColorTexto) {

					fontColorPanel.setVisibility(View.VISIBLE);
					fontColorPanel.bringToFront();

				}
			}

		});

		addTextButton = (ImageView) rootView.findViewById(R.id.bottonaddtexto);
		addTextButton.bringToFront();
		// Opens a dialog with an empty input; OK adds a new text view through
		// AddTextAcceptListener and Cancel only closes it. textInput is a field so that the dialog
		// listeners can read the entry.
		addTextButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.bottonaddtexto) {

					textInput = new EditText(getActivity());
					RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					textInput.setLayoutParams(aParams);
					textInput.setOnFocusChangeListener(new AddTextFocusListener());
					textInput.requestFocus();

					AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());

					builder1.setTitle(getString(R.string.title1));
					builder1.setMessage(getString(R.string.message1));
		
					builder1.setCancelable(true);
					builder1.setOnCancelListener(new OnCancelListener() {
					   public void onCancel(DialogInterface dialog) {
					       dialog.dismiss();
					    }
					});

					builder1.setView(textInput);
					builder1.setPositiveButton("Ok",
							new AddTextAcceptListener());

					builder1.setNegativeButton("Cancel",
							new DismissClickListener());

					builder1.show();

				}
			}

		});

		addText2Button = (ImageView) rootView.findViewById(R.id.bottonaddTexto2);
		addText2Button.bringToFront();
		// The same dialog prefilled with the selected text; OK replaces that text through
		// ChangeTextAcceptListener, and Cancel hides the keyboard and shows the font list.
		addText2Button.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.bottonaddTexto2) {

					textInput = new EditText(getActivity());

					RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					textInput.setLayoutParams(aParams);
					textInput.setOnFocusChangeListener(new ChangeTextFocusListener());
					textInput.requestFocus();

					AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());

					builder1.setTitle(getString(R.string.title2));
					builder1.setMessage(getString(R.string.message2));
					builder1.setCancelable(true);
					builder1.setOnCancelListener(new OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					});

					// The selected item must be a text view; the cast throws for a sticker.
					StickerTextView aTextView = (StickerTextView) items
							.get(selectedIndex);
					String textString = aTextView.getTEXT();

					textInput.setText(textString);

					textInput.setFocusableInTouchMode(true);
					textInput.requestFocus();

					builder1.setView(textInput);
					builder1.setPositiveButton("Ok",
							new ChangeTextAcceptListener());

					builder1.setNegativeButton("Cancel", new ChangeTextCancelListener());

					builder1.show();

				}
			}

		});

		deleteButton2 = (ImageView) rootView.findViewById(R.id.botonBorrar2);
		deleteButton2.bringToFront();
		// Both delete buttons remove the selected item through deleteSelected.
		deleteButton2.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.botonBorrar2) {

					deleteSelected();

				}
			}

		});
		
		deleteButton3 = (ImageView) rootView.findViewById(R.id.botonBorrar3);
		deleteButton3.bringToFront();
		deleteButton3.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.botonBorrar3) {

					deleteSelected();

				}
			}

		});

		addStickerButton = (ImageView) rootView.findViewById(R.id.botonaddStiker);
		addStickerButton.bringToFront();
		// Both add-sticker buttons open the sticker grid over the workspace; addSticker hides it
		// again once a sticker is chosen.
		addStickerButton.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.botonaddStiker) {

					stickerGrid.setVisibility(View.VISIBLE);
					stickerGrid.bringToFront();
				}
			}

		});
		addSticker2Button = (ImageView) rootView.findViewById(R.id.bottonaddStiker2);
		addSticker2Button.bringToFront();
		addSticker2Button.setOnClickListener(new OnClickListener() {

			public void onClick(View clickedView) {

				final int id = clickedView.getId();
				if (id == R.id.bottonaddStiker2) {

					stickerGrid.setVisibility(View.VISIBLE);
					stickerGrid.bringToFront();
				}
			}

		});

		SeekBar.OnSeekBarChangeListener seekBarListener = new ColorSeekBarListener(this);

		final SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekbar_font);
		// Because the positions array is null, the eight colors are spread evenly from x=50 to 50
		// pixels short of the screen width; CLAMP repeats the end colors outside that span.
		Shader shader = new LinearGradient(50, 0, screenWidth-50, 0,
				
				//red,green,blue
				//negro        azul      verde     celeste
				new int[] {0xFF000000, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF ,
						//   rojo       magenta    amarillo       blanco
						  0xFFFF0000, 0xFFFF00FF, 0xFFFFFF00, 0xFFFFFFFF},
				
				null, Shader.TileMode.CLAMP);
		// The gradient rectangle replaces the progress drawable, so the whole track shows the
		// color range.
		final ShapeDrawable rect = new ShapeDrawable(new RectShape());
		rect.getPaint().setShader(shader);
		seekBar.setProgressDrawable(rect);
		 // The slider runs from 0 to 1791 in ColorSeekBarListener's seven 256-step bands; only
		 // the user's changes recolor the selected text.
		 seekBar.setMax(1791);
		seekBar.setOnSeekBarChangeListener(seekBarListener);

		// The host activity fills the banner in this layout and later hides it.
		bannerLayout = (RelativeLayout) rootView.findViewById(R.id.lbanner);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		listener.loadBanner(bannerLayout);
		
		// The argument picks the starting toolbar.
		if(!specialToolbar){
			
			showMainPanel();
		}else{
			showMenuPanel();
			
		}

		return rootView;
    }

	 /**
	  * Keeps the activity as the callback listener; if it does not implement CategoriasCallbacks,
	  * the cast error is only logged and listener is left null.
	  */
	 @Override
	public void onAttach(Activity activity) {
	   super.onAttach(activity);

	   try {
		   listener = (CategoriasCallbacks) activity;
	   }
	   catch (ClassCastException e) {
	      Log.e(TAG, "El Activity debe implementar la interfaz lanzaInter2");
	   }
	}

	/**
	 * Supplies the ImageSwitcher's child views, each with a black background, scaled to fit inside
	 * the frame and filling the switcher. Their touches go to the fragment so that swipes on the
	 * picture reach onTouch.
	 */
	class GalleryViewFactory implements ViewFactory {
		
		private PostcardFragment pf;
		
		public GalleryViewFactory(PostcardFragment pf) {
			super();
			this.pf = pf;
		}

		public View makeView() {
			ImageView i = new ImageView(getActivity());
			i.setBackgroundColor(Color.BLACK);
			i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			i.setLayoutParams(new ImageSwitcher.LayoutParams(
					ImageSwitcher.LayoutParams.MATCH_PARENT, ImageSwitcher.LayoutParams.MATCH_PARENT));

			i.setOnTouchListener(pf);
			
			return i;
		}

	}

	/**
	 * Maps slider progress to an opaque color in bands of 255 steps, with c1 as red, c2 as green
	 * and c3 as blue, and passes it to setTextColor. At 0 it gives magenta, at 255 blue, 510 cyan,
	 * 765 white, 1020 magenta, 1275 red and 1530 white, and from 1785 on black.
	 */
	private class SeekBarListener implements
			android.widget.SeekBar.OnSeekBarChangeListener {

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			int c1, c2, c3;
			c1 = 0;
			c2 = 0;
			c3 = 0;
			// Later tests overwrite earlier ones, so the highest threshold reached decides the
			// band.
			if (progress < 255) {
				c2 = 0;
				c3 = 255;
				c1 = (255 - progress);
			}
			if (progress >= 255) {
				c1 = 0;
				c2 = (progress - 255);
				c3 = 255 - c2;
			}
			if (progress >= 510) {
				c1 = (progress - 510);
				c2 = 255;
				c3 = 255 - c1;
			}
			if (progress >= 765) {
				c2 = 255 - (progress - 765);
				c3 = 255;
				c1 = 255;
			}

			if (progress >= 1020) {
				c1 = 255;
				c2 = 0;
				c3 = 255 - (progress - 1020);
			}

			if (progress >= 1275) {
				c1 = (255 - (progress - 1275));
				c2 = 0;
				c3 = 0;
			}
			if (progress >= 1530) {
				// Past 1785 the difference exceeds 255, and Math.max holds each channel at 0.
				c1 = Math.max(0, 255 - (progress - 1530));
				c2 = Math.max(0, 255 - (progress - 1530));
				c3 = Math.max(0, 255 - (progress - 1530));
			}

			// Packs alpha 255 with the three channels; for progress 300 the band from 255 gives 0,
			// 45 and 210, so 0xFF002DD2, and progress 1600 gives 185 in each channel, 0xFFB9B9B9.
			int color = (0xFF << 0x18) | (c1 << 0x10) | (c2 << 8) | c3;

			setTextColor(color);

		}

		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	/**
	 * Steps back one image with wraparound, reports the index to the host and slides the new image
	 * in from the left. Every change counts toward the ad interval: when changeCount reaches
	 * adInterval an interstitial is requested and the count restarts. For example, with five
	 * images index 0 moves to 4.
	 */
	public void showPreviousImage() {

		changeCount++;
		if (changeCount >= adInterval) {

			showAd();
			changeCount = 0;

		}

		currentIndex--;

		if (currentIndex == -1) {
			currentIndex = imageCount -1;
		}

		notifyItemSelected(currentIndex);

		Animation slideInLeft = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), android.R.anim.slide_in_left);
		Animation slideOutRight = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), android.R.anim.slide_out_right);

		imageSwitcher.setInAnimation(slideInLeft);
		imageSwitcher.setOutAnimation(slideOutRight);

		imageSwitcher.setImageResource(Integer.parseInt(imagePaths
				.get(currentIndex)));
	}

	/**
	 * Switches to the text toolbar and replaces the selected item's text if it is a text view;
	 * other items are left unchanged.
	 */
	protected void setText(String texto) {

		showTextPanel();
		Object srcObject = items.get(selectedIndex);
		if (srcObject instanceof StickerTextView) {
			((StickerTextView) srcObject).set_Text(texto);
		}

	}

	/**
	 * Mirror of showPreviousImage: with five images index 4 wraps to 0, and the app's own slide
	 * animations bring the new image in from the right.
	 */
	public void showNextImage() {

		changeCount++;
		if (changeCount >= adInterval) {

			showAd();

			changeCount = 0;

		}

		currentIndex++;

		if (currentIndex == imageCount ) {
			currentIndex = 0;
		}

		notifyItemSelected(currentIndex);

		Animation slideInRight = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_in_right);
		Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_out_left);

		imageSwitcher.setInAnimation(slideInRight);
		imageSwitcher.setOutAnimation(slideOutLeft);

		imageSwitcher.setImageResource(Integer.parseInt(imagePaths
				.get(currentIndex)));
	}

	/**
	 * Passes the shown index and the current category to the host activity.
	 */
	public void notifyItemSelected(int currentIndex) {
		listener.saveCurrentImage(currentIndex, category);
	

	}

	/**
	 * Dispatches a click by view id to the same actions the individual listeners in onCreateView
	 * perform; the ids are distinct, so at most one branch does work. Unlike the ok listener, the
	 * ok branch requests an interstitial before saving.
	 */
	public void handleClick(View clickedView) {
		final int id = clickedView.getId();
		if (id == R.id.botonMenu) {
			switch (panelMode) {
			case 0:// Main
				showMenuPanel();
				break;
			case 1:// Menu
				showMainPanel();
				break;
			case 2:// Texto
				showMenuPanel();
				deselectOthers(-1);
				break;
			case 3:// Sticker
				showMenuPanel();
				deselectOthers(-1);
				break;

			default:
				break;

			}
		}

		if (id == R.id.botonMirror) {

			((StickerView) items.get(selectedIndex)).toggleMirror();
		}

		if (id == R.id.bottonaddtexto) {

			textInput = new EditText(getActivity());
			RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			textInput.setLayoutParams(aParams);
			textInput.setOnFocusChangeListener(new AddTextFocusListener());
			textInput.requestFocus();

			AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());

			builder1.setTitle(getString(R.string.title1));
			builder1.setMessage(getString(R.string.message1));
			builder1.setCancelable(true);
			builder1.setOnCancelListener(new OnCancelListener() {
			   public void onCancel(DialogInterface dialog) {
			       dialog.dismiss();
			    }
			});

			builder1.setView(textInput);

			builder1.setPositiveButton("Ok",
					new AddTextAcceptListener());

			builder1.setNegativeButton("Cancel", new DismissClickListener());

			builder1.show();



		}

		if (id == R.id.bottonaddTexto2) {

			textInput = new EditText(getActivity());

			RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			aParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			textInput.setLayoutParams(aParams);
			textInput.setOnFocusChangeListener(new ChangeTextFocusListener());
			textInput.requestFocus();

			AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());

			builder1.setTitle(getString(R.string.title2));
			builder1.setMessage(getString(R.string.message2));
			
			builder1.setCancelable(true);
			builder1.setOnCancelListener(new OnCancelListener() {
			   public void onCancel(DialogInterface dialog) {   
			       dialog.dismiss();
			    }
			});

			StickerTextView aTextView = (StickerTextView) items
					.get(selectedIndex);
			String textString = aTextView.getTEXT();

			textInput.setText(textString);

			textInput.setFocusableInTouchMode(true);
			textInput.requestFocus();

			builder1.setView(textInput);
			builder1.setPositiveButton("Ok",
					new ChangeTextAcceptListener());

			builder1.setNegativeButton("Cancel", new ChangeTextCancelListener());

			builder1.show();

		}

		if (id == R.id.botonaddStiker || id == R.id.bottonaddStiker2) {

			stickerGrid.setVisibility(View.VISIBLE);
			stickerGrid.bringToFront();
		}

		if (id == R.id.botonFuente) {

			StickerTextView aTextView = (StickerTextView) items
					.get(selectedIndex);
			FontAdapter aAdapter = (FontAdapter) fontList.getAdapter();

			aAdapter.setSampleColor(aTextView.getColor());

			String textContent = aTextView.getTEXT();
			if (textContent.length() > 15) {
				textContent = textContent.substring(0, 15);
			}
			aAdapter.setSampleText(textContent);
			aAdapter.notifyDataSetChanged();

			fontList.setVisibility(View.VISIBLE);
			fontList.bringToFront();

		}

		if (id == R.id.botonColorTexto) {

			fontColorPanel.setVisibility(View.VISIBLE);
			fontColorPanel.bringToFront();

		}

		if (id == R.id.botonok) {
			
			showAd();
		
		deselectOthers(-1);
		savePostcard();
		category = 11;
		imagePaths = getGalleryPaths();
		listener.showCategory(category, imagePaths, true);

		}

		if (id == R.id.boton_flecha_der) {
			showNextImage();
		}
		if (id == R.id.boton_flecha_izq) {
			showPreviousImage();
		}

		if (id == R.id.botonBorrar2 || id == R.id.botonBorrar3) {
			deleteSelected();
		}

	}

	/**
	 * Shows the sticker or text toolbar for the exact strings STICKER or TEXTO; any other string
	 * changes nothing, and a null one throws.
	 */
	public void switchPanel(String panelId) {

		if (panelId.compareTo("STICKER") == 0) {
			showStickerPanel();
		}
		if (panelId.compareTo("TEXTO") == 0) {
			showTextPanel();
		}

	}

	/**
	 * Flattens the postcard by capturing the image switcher and then layering a capture of each
	 * item on top, in items order. Each capture is drawn from the top-left corner, so the result
	 * keeps the switcher's size.
	 */
	protected Bitmap buildPostcard() {
		Bitmap aBitmap = captureView(imageSwitcher);
		final int ccount = items.size();
		for (int i = 0; i < ccount; i++) {
			aBitmap = mergeBitmaps(aBitmap,
					captureView(items.get(i)));

		}
		return aBitmap;

	}

	/**
	 * Hides the grid, switches to the sticker toolbar and adds a StickerView for the drawable id,
	 * numbered with the current items size. The drawable must be a BitmapDrawable, or the cast
	 * throws.
	 */
	protected void addSticker(int id) {

		stickerGrid.setVisibility(View.INVISIBLE);
		showStickerPanel();
		Drawable sticker = getResources().getDrawable(id);
		StickerView aView = new StickerView(getActivity(),
				this, (BitmapDrawable) sticker, items.size());
		addStickerView(aView);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);



	}

	/**
	 * Reads the launch arguments and prepares the state that onCreateView uses. getArguments must
	 * return a bundle that contains listaimagenes, since both are dereferenced. SEPARADOR_ANUNCIOS
	 * defaults to 0, and then every image change requests an ad, because changeCount is already 1
	 * when first compared.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		adInterval = args.getInt( "SEPARADOR_ANUNCIOS" );
		
		analyticsEnabled = args.getBoolean( "analitcasActivadas" );

		specialToolbar = args.getBoolean("botoneraEspecial",false);

		imagePaths = args.getStringArrayList( "listaimagenes" );
		imageCount = imagePaths.size();

		// Sticker resources are looked up by name, from stiker1 upward.
		stickerIds = getDrawableIds( "stiker" );

		items = new ArrayList<View>();

		stickerCount = stickerIds.size();

		tempFile = new File(getActivity().getExternalFilesDir(null)+ "/fototemp.jpg");

		category = args.getInt( "categoria", 0 );

		currentIndex = 0;
			
		inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

	}

	/**
	 * Writes the flattened postcard as a JPEG at quality 90 to the first free zN.jpg in Galeria,
	 * counting from 1; with z1 and z2 present it writes z3.jpg. Nothing is written when the folder
	 * is not writable, and I/O errors are only logged; either way the chosen file is returned.
	 */
	public File savePostcard() {
		File zDirectory = new File(getActivity().getExternalFilesDir(null), "Galeria");


		if (!zDirectory.exists())
			zDirectory.mkdirs();

		int idx = 0;
		String zFileName;
		File zFile;
		do {
			idx++;
			zFileName = "z" + (idx) + ".jpg";
			zFile = new File(zDirectory, zFileName);
		} while (zFile.exists());

		Bitmap aBitmap = buildPostcard();

		OutputStream fOut = null;
		try {

			boolean writable = zDirectory.canWrite();
			if (writable) {
				zFile.createNewFile();
				fOut = new FileOutputStream(zFile);

				aBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

				fOut.close();
			}
		} catch (FileNotFoundException e) {

			Log.e("ERROR", "No a sido posible acceder al archivo" + e.toString());
		} catch (IOException e) {

			Log.e("ERROR", "No ha sido posible ercribir el archivo" + e.toString());
		}

		return zFile;
	}

	/**
	 * Recolors the selected item when it is a text view; selectedIndex must be a valid position in
	 * items.
	 */
	protected void setTextColor(int color) {
		Object srcObject = items.get(selectedIndex);
		if (srcObject instanceof StickerTextView) {

			((StickerTextView) srcObject).set_Color(color);
		}

	}

	/**
	 * Closes the font list, returns to the text toolbar and applies the typeface to the selected
	 * text view.
	 */
	protected void applyFont(Typeface tf) {
		fontList.setVisibility(View.INVISIBLE);
		showTextPanel();
		Object srcObject = items.get(selectedIndex);
		if (srcObject instanceof StickerTextView) {
			((StickerTextView) srcObject).setFuente(tf);
		}

	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Rewrites the number of each view from index to the end so that it equals its position in
	 * items; an index at or past the end does nothing.
	 */
	public void updateIndices(int index) {
		if (index < items.size()) {
			for (int i = index; i < items.size(); i++) {
				Object srcObject = items.get(i);
				if (srcObject instanceof StickerView) {
					((StickerView) srcObject).set_NumberView(i);
				} else if (srcObject instanceof StickerTextView) {
					((StickerTextView) srcObject).set_NumberView(i);
				}
			}
		}
	}

	/**
	 * Requests an interstitial and hides the banner while listener is still set, then drops the
	 * references to views and lists so they can be collected. stickerIds is static, so clearing it
	 * here affects every instance.
	 */
	@Override
	public void onDestroyView() {
		showAd();
		listener.hideBanner(bannerLayout);
		imageSwitcher.removeAllViews();
		imagePaths = null;
		stickerIds = null;
		items = null;
		tempFile = null;
		imageSwitcher = null;
		addStickerButton = null;
		addSticker2Button = null;
		addTextButton = null;
		addText2Button = null;

		arrowRightButton = null;
		arrowLeftButton = null;
		menuButton = null;

		deleteButton2 = null;
		
		deleteButton3 = null;
		colorTextButton = null;
		fontButton = null;
		mirrorButton = null;
		extraImageView = null;
		textInput = null;
		rootView = null;
		inputManager = null;
		stickerToolbar = null;
		textToolbar = null;
		menuToolbar = null;
		fontColorPanel = null;
		
		bannerLayout = null;
		
		stickerGrid = null;
		fontList = null;
		listener = null;
		System.gc();
		super.onDestroyView();
	}

	/**
	 * Records the new selection and clears the selected flag on every other item; the chosen
	 * item's own flag is left as it is.
	 */
	public void setSelectedIndex(int itemIndex) {
		selectedIndex = itemIndex;
		deselectOthers(selectedIndex);
	}

	/**
	 * Passing -1 matches no position, so every item is deselected.
	 */
	public void deselectOthers(int itemIndex) {
		// Deselect every item except the one at itemIndex
		for (int i = 0; i < items.size(); i++) {
			Object srcObject = items.get(i);
			if (i != itemIndex) {
				if (srcObject instanceof StickerView) {
					((StickerView) srcObject).setmSelected(false);
				}

				if (srcObject instanceof StickerTextView) {
					((StickerTextView) srcObject).setmSelected(false);
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}

	/**
	 * Adds a text view holding the entered text plus a trailing space, numbered with the current
	 * items size, then hides the keyboard and closes the dialog. Because of the appended space,
	 * even an empty entry is one character long and still produces a view.
	 */
	class AddTextAcceptListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {

			showTextPanel();

			String textInputString = textInput.getText().toString();
			textInputString += " ";

			if (textInputString.length() != 0) {
				StickerTextView aText = new StickerTextView(
						getActivity(), PostcardFragment.this,
						textInputString, items.size());
				addTextView(aText);

				// hideSoftInputFromWindow is guarded because inputManager is set to null in
				// onDestroyView.
				try {
					inputManager.hideSoftInputFromWindow(
							textInput.getWindowToken(), 0);
				} catch (NullPointerException e) {

				}
				
				dialog.dismiss();

			}
		}
	}

	/**
	 * Hides the keyboard when the edit field loses focus; inputManager must still be set.
	 */
	class ChangeTextFocusListener implements OnFocusChangeListener {
		public void onFocusChange(View textInput, boolean b) {
			if (!b) {
				inputManager.hideSoftInputFromWindow(
						textInput.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Hides the keyboard when the add-text field loses focus, ignoring the NullPointerException
	 * thrown once inputManager has been cleared.
	 */
	class AddTextFocusListener implements OnFocusChangeListener {
		public void onFocusChange(View textInput, boolean b) {
			if (!b) {
				try {
					inputManager.hideSoftInputFromWindow(
							textInput.getWindowToken(), 0);
				} catch (NullPointerException e) {

				}

			}
		}
	}

	/**
	 * Switches to the text toolbar, then replaces the selected text view's text with the entry
	 * plus a trailing space.
	 */
	class ChangeTextAcceptListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {

			showTextPanel();

			String textInputString = textInput.getText().toString();
			textInputString += " ";

			if (textInputString.length() != 0) {
				StickerTextView aText = (StickerTextView) items
						.get(selectedIndex);
				if (aText != null) {
					aText.set_Text(textInputString);
				}
			}

			dialog.dismiss();
		}
	}

	/**
	 * Does nothing itself, since AlertDialog closes after any button click.
	 */
	class DismissClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {

		}
	}

	/**
	 * Hides the keyboard, then opens the font list over the workspace before closing the dialog.
	 */
	class ChangeTextCancelListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {

			inputManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

			fontList.setVisibility(View.VISIBLE);
			fontList.bringToFront();

			dialog.dismiss();
		}

	}

}
