/*
 * Builds a vertical menu of category tiles, each a TextView with a resized picture as its
 * background, and turns a tile click into a list of items for the host activity. onAttach casts
 * the activity to ResultListener. onCreate counts how many of the first eight category drawables
 * exist. onCreateView uses that count to decide which tiles to add. onCategoryClick maps a tile's
 * view id to drawable resource ids, or to gallery file paths, and hands them with a category
 * number to showCategory.
 */
package com.elrador.plantilla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sade.frasesmotivacion.R;

import java.io.File;
import java.util.ArrayList;

public class CategoriasFragment extends Fragment {

	
	public final static String TAG = "FragmentCategorias";
	/**
	 * Set in onAttach; both refreshMenu and onCategoryClick call through it.
	 */
	private ResultListener menuListener;

	/**
	 * Only indexes 0 to 7 are read by the counting and tile loops; index 9 gets its own tile.
	 */
	String[] drawableNames = { "a1", "b1", "c1", "d1", "e1", "f1", "g1","h1","i1","j1"};
	/**
	 * Title positions: 0 for the combined tile, i+1 for category drawable i, 9 for the index-9
	 * tile, 10 for the gallery tile.
	 */
	int[] categoryTitles = { R.string.CATEGORIA_1,R.string.CATEGORIA_2,R.string.CATEGORIA_3,R.string.CATEGORIA_4,R.string.CATEGORIA_5,
			R.string.CATEGORIA_6,R.string.CATEGORIA_7,R.string.CATEGORIA_8,R.string.CATEGORIA_9,R.string.CATEGORIA_10,R.string.CATEGORIA_11};
	int[] categoryIds;
	ArrayList<String> items = new ArrayList<String>();
	/**
	 * Ranges from 0 to 8; set by countDrawables.
	 */
	int availableCount = 0;
	int sdkVersion= android.os.Build.VERSION.SDK_INT;
	
	
	/**
	 * Counts the names "a1" through "h1" that resolve; getIdentifier returns 0 for a missing name,
	 * so those are not counted.
	 */
	private void countDrawables() {
		availableCount = 0;
		for (int i = 0; i < this.drawableNames.length - 2; i++) {
			int id = getResources().getIdentifier(drawableNames[i], "drawable", getActivity().getPackageName());
			if (id != 0) {
				availableCount++;
			}
		}
	}
	
	/**
	 * Collects Galeria/z1.jpg, z2.jpg and onward, stopping at the first missing number, so z1, z2
	 * and z4 yield only z1 and z2. The z1 path is added unchecked; its only caller runs for tile
	 * 111, which exists only when z1.jpg does.
	 */
	private ArrayList<String> getGalleryPaths() {
		ArrayList<String> galleryPaths = new ArrayList<String>();
		File galleryDir = new File(getActivity().getExternalFilesDir(null), "Galeria");
        if (!galleryDir.exists()) {
            galleryDir.mkdirs();
        }
        String fileName = "z" + 1 + ".jpg";
		File imgfile = new File(galleryDir, fileName);
		int counter = 1;
		do {
			galleryPaths.add(imgfile.getPath());
			counter++;
			fileName = "z" + counter + ".jpg";
			imgfile = new File(galleryDir, fileName);
		} while (imgfile.exists());
			
		return galleryPaths;
	}
	
	/**
	 * Returns the drawable ids for prefix+1, prefix+2 and onward, as decimal strings, up to the
	 * first missing number. With a1 to a3 present it returns three ids; with prefix+1 missing it
	 * returns an empty list.
	 */
	private ArrayList<String> getDrawableIds(String prefix) {
		ArrayList<String> res= new ArrayList<String>();
		int id = 0;
		int counter = 1;
		do {
			id = getResources().getIdentifier(prefix + counter, "drawable", getActivity().getApplicationContext().getPackageName());
			if (id != 0) {
				res.add(String.valueOf(id));
			}
			counter++;
		} while (id != 0);
		return res;			
	}

	/**
	 * A null Bundle leaves the arguments unset.
	 */
	public static CategoriasFragment newInstance(Bundle args) {
		CategoriasFragment fragment = new CategoriasFragment();
		if (args != null) {
			fragment.setArguments(args);
		}

		return fragment;
	}
	
	/**
	 * Stretches the bitmap to exactly 440x200 pixels with separate x and y factors, so the aspect
	 * ratio is not kept. An 880x400 image scales by 0.5 on both axes, while a 1000x200 image
	 * scales by 0.44 and 1.0.
	 */
	public BitmapDrawable scaleToBanner(Bitmap bImage) {
		int source_width = bImage.getWidth();
		int source_height = bImage.getHeight();
		Matrix matrix = new Matrix();

		int target_width = 440;
		int target_height = 200;
		float scaleWidth = ((float)target_width)  / source_width;
        float scaleHeight = ((float)target_height) / source_height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bImage, 0, 0, source_width, source_height, matrix, true);
        BitmapDrawable background= new BitmapDrawable(getResources(), resizedBitmap);
        return background;

	}

	/**
	 * setBackground needs API 16, so older devices take the setBackgroundDrawable branch; the
	 * annotation silences lint about the newer call.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_categorias, container, false);
		LinearLayout layout= (LinearLayout)view.findViewById(R.id.layoutCategorias);
		TextView item1;
		int drawableId=0;
		Bitmap bmImg;
		// The loop increments before each use, so per-category ids run 101 to 108.
		int viewId=100;
		LayoutParams params = new LayoutParams(
				 LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);//It'll set equal View margin.
		// With no category drawable present, neither the combined tile nor any category tile is
		// added; the index-9 and gallery tiles are checked separately below.
		if (availableCount>=1)
		{
			item1 = new TextView(getActivity());

			// The combined tile, id 100, needs at least two categories and uses drawable "a2" as
			// its picture.
			if (availableCount>1) {
				drawableId= getResources().getIdentifier("a2", "drawable", getActivity().getPackageName());
				bmImg = BitmapFactory.decodeResource(getResources(), drawableId);
				item1.setId(100);
				item1.setText(getString(categoryTitles[0]));

				if (sdkVersion<Build.VERSION_CODES.JELLY_BEAN) {
					item1.setBackgroundDrawable(scaleToBanner(bmImg));}
				else {item1.setBackground(scaleToBanner(bmImg));}
				item1.setTextColor(getResources().getColor(R.color.blanco));
				item1.setTextSize( 50 );
				item1.setShadowLayer(10, 10, 10,  getResources().getColor(R.color.negro));
				item1.setPadding(5, 5, 5, 2);
				item1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				item1.setLayoutParams(params);
				item1.setOnClickListener(new ClickDelegate(this));
				layout.addView(item1);

			}
			// categorias
			for (int i = 0; i < this.drawableNames.length-2; i++) {
				// viewId advances even when a drawable is missing, so each tile keeps id 101+i,
				// the id onCategoryClick expects. Without "b1", the "c1" tile still gets 103.
				viewId++;
				drawableId= getResources().getIdentifier(drawableNames[i], "drawable", getActivity().getPackageName());
				if (drawableId != 0) {
					bmImg = BitmapFactory.decodeResource(getResources(), drawableId);
					item1 = new TextView(getActivity());

					item1.setId(viewId);
					item1.setText(getString(categoryTitles[i+1]));

					if (sdkVersion<Build.VERSION_CODES.JELLY_BEAN) 
						{item1.setBackgroundDrawable(scaleToBanner(bmImg));}
					else {item1.setBackground(scaleToBanner(bmImg));}
					item1.setTextColor(getResources().getColor(R.color.blanco));
					item1.setTextSize( 50 );
					item1.setShadowLayer(10, 10, 10,  getResources().getColor(R.color.negro));
					item1.setPadding(5, 5, 5, 2);
					item1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);					
					item1.setLayoutParams(params);
					item1.setOnClickListener(new ClickDelegateAlt(this));
					layout.addView(item1);
				}
			}
		}	
		// The index-9 tile gets the fixed id 110, which matches the "j" branch of onCategoryClick.
		drawableId= getResources().getIdentifier(drawableNames[9], "drawable", getActivity().getPackageName());
				if (drawableId != 0) {
					viewId=110;
					bmImg = BitmapFactory.decodeResource(getResources(), drawableId);
					item1 = new TextView(getActivity());
					item1.setId(viewId);
					item1.setText(getString(categoryTitles[9]));

					if (sdkVersion<Build.VERSION_CODES.JELLY_BEAN) {item1.setBackgroundDrawable(scaleToBanner(bmImg));}
					else {item1.setBackground(scaleToBanner(bmImg));}
					item1.setTextColor(getResources().getColor(R.color.blanco));
					item1.setTextSize( 50 );
					item1.setShadowLayer(10, 10, 10,  getResources().getColor(R.color.negro));
					item1.setPadding(5, 5, 5, 2);
					item1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);					
					item1.setLayoutParams(params);
					item1.setOnClickListener(new ClickDelegateOther(this));
					layout.addView(item1);
			}
		// Galeria	   
		File galleryDir = new File(getActivity().getExternalFilesDir(null), "Galeria");
        if (!galleryDir.exists()) {
            galleryDir.mkdirs();
        }
        String fileName = "z" + 1 + ".jpg";
		File imgfile = new File(galleryDir, fileName);
		if (imgfile.exists()) {
			viewId=111;
			bmImg = BitmapFactory.decodeFile(imgfile.getPath());
			item1 = new TextView(getActivity());
			item1.setId(viewId);
			item1.setText(getString(categoryTitles[10]));
			if (sdkVersion<Build.VERSION_CODES.JELLY_BEAN) {item1.setBackgroundDrawable(scaleToBanner(bmImg));}
			else {item1.setBackground(scaleToBanner(bmImg));}
			item1.setTextColor(getResources().getColor(R.color.blanco));
			item1.setTextSize( 50 );
			item1.setShadowLayer(10, 10, 10,  getResources().getColor(R.color.negro));
			item1.setPadding(5, 5, 5, 2);
			item1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);					
			item1.setLayoutParams(params);
			item1.setOnClickListener(new ClickDelegate(this));
			layout.addView(item1);
	}
		return view;
	}
	
    public void refreshMenu() {
	    	this.menuListener.onInterstitialRequested();
    }

	/** Obtener la referencia del Listener a traves de la Interface definida */
    @Override
	public void onAttach(Activity activity)  {
	       super.onAttach(activity);
	       try {
	           menuListener = (ResultListener) activity;
	       } catch (ClassCastException e) {
	           Log.e(TAG, "El Activity debe implementar la interfaz MenuCategorias");
	       }
	    }
	   
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach and before onCreateView, so availableCount is ready when
        // the tiles are built.
        countDrawables();
    } 
	 
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
    }
	

	// view ids: 100 all categories, 101-110 single categories, 111 gallery
	public void onCategoryClick(View view) {
		// Category number is id minus 100: 100 gives 0, 101 gives prefix "a" and 1, 110 gives "j"
		// and 10, 111 gives the gallery paths and 11.
		int id = view.getId();
		if (id == 100) {
			// Joins the ids for prefixes a through h in that order.
			items = getDrawableIds("a");
			items.addAll(getDrawableIds("b"));
			items.addAll(getDrawableIds("c"));
			items.addAll(getDrawableIds("d"));
			items.addAll(getDrawableIds("e"));
			items.addAll(getDrawableIds("f"));
			items.addAll(getDrawableIds("g"));
			items.addAll(getDrawableIds("h"));
			this.menuListener.showCategory(0, items, false);

		}
		if (id == 101) {
			items = getDrawableIds("a");
			this.menuListener.showCategory(1, items, false);
		}
		if (id == 102) {
			items = getDrawableIds("b");
			this.menuListener.showCategory(2, items, false);
		}
		if (id == 103) {
			items = getDrawableIds("c");
			this.menuListener.showCategory(3, items, false);
		}
		if (id == 104) {
			items = getDrawableIds("d");
			this.menuListener.showCategory(4, items, false);
		}
		if (id == 105) {
			items = getDrawableIds("e");
			this.menuListener.showCategory(5, items, false);
		}
		if (id == 106) {
			items = getDrawableIds("f");
			this.menuListener.showCategory(6, items, false);
		}
		if (id == 107) {
			items = getDrawableIds("g");
			this.menuListener.showCategory(7, items, false);
		}
		if (id == 108) {
			items = getDrawableIds("h");
			this.menuListener.showCategory(8, items, false);
		}
        if (id == 109) {
            items = getDrawableIds("i");
            this.menuListener.showCategory(9, items, false);
        }
        if (id == 110) {
            items = getDrawableIds("j");
            this.menuListener.showCategory(10, items, false);
        }
        if (id == 111) {
            items = getGalleryPaths();
            this.menuListener.showCategory(11, items, false);
        }

    }

	    
    /* FRAGMENT LIFECYCLE */
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    
    
}
