package com.elrador.plantilla;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.sade.frasesmotivacion.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Hosts every screen as a fragment and owns ad loading, preferences and the icon download. Only
 * adType 4 has real branches; for any other value each ad switch does nothing.
 */
public class MainActivity extends FragmentActivity implements AdCallbacks, CategoriasCallbacks, ResultListener, PostalesHost, FragmentIterationListener {

	/************************************************************************
	 * Propiedades para los anuncios y analitica
	 ***********************************************************************/

	public static Context appContext;

	//Propiedades para los anuncios
	int adType = 4;										// 4 = MoPub
	boolean adsEnabled;
	boolean interstitialDebug = false;
	boolean bannerDebug = false;
	/**
	 * Epoch milliseconds of the last interstitial shown, or of startup as set by
	 * recordInterstitialTime.
	 */
	long lastInterstitialTime;
	/**
	 * Minimum gap between interstitials: 20 seconds, or 20000 ms after conversion.
	 */
	long interstitialIntervalSeconds = 20;
	private int adSeparator; //Valor del recurso separadorAnuncios

	//Anuncios MOPUB
	MoPubView bannerView;
	RelativeLayout bannerLayout; 
	private MoPubInterstitial interstitial;

	//Contadores para intentos de mostrar anuncios
	int interstitialAttempts = 0;		
	int bannerAttempts = 0;


	/************************************************************************
	 * Propiedades para la auto-actualizacion de iconos donde estan las imagens
	 ***********************************************************************/
	String dropboxLink = "https://files.example/share/iconos?dl=1";
	private String packageName;						//Usado para saber el nombre del paquete de la app
	String externalFilesDir;						//Usado para guardar la ruta donde se guardaran los iconos
	String downloadDir;								//Realmente guardamos en la misma ubicacion externalFilesDir
	BroadcastReceiver downloadReceiver = null;		//Receiver proporcionado por el Downloadmanager una vez termina la descarga
	String iconsZipName = "iconos.zip";				//Nombre con el que se descarga la carpeta de iconos
	Boolean analyticsEnabled = false;				//True=el usuario acepta mandar datos analiticos, false=los envios de datos quedan detenidos

	/************************************************************************
	 * Propiedades para las cookies de consentimiento
	 ***********************************************************************/
	boolean cookiesAccepted = false;	//Guarda el valor de si se aceptan las cookies o no
	int currentCategory = 0;
	boolean firstRun = true;			//Si la app esta en su primera ejecución o no
	int titleTapCount = 0;				//Si se pulsa 15 veces seguidas el titulo se muestra el menu oculto

	/************************************************************************
	 * Propiedades para el manejo de la navegacion entre los fragmentos
	 ***********************************************************************/
	static android.support.v4.app.FragmentManager fragmentManager; 	// Administrador de fragmentos
	static android.support.v4.app.FragmentTransaction fragmentTransaction; // Realizador de operaciones con fragmentos

	// Definimos los fragmentos
	static PortadaFragment homeFragment = new PortadaFragment(); 
	static CategoriasFragment categoriesFragment = new CategoriasFragment(); 
	static PostalesFragment postcardsFragment = new PostalesFragment(); 
	static PostcardFragment postcardGalleryFragment = new PostcardFragment();
	static PostcardFragment2 userPostcardsFragment = new PostcardFragment2();


	/************************************************************************
	 * Propiedades para la carga de preferencias en todos los fragmentos
	 ***********************************************************************/
	Bundle args;	//Argumentos en este caso Preferencias en un Bundle

	/**
	 * Removes only the direct children. A non-empty subdirectory stays, because File.delete fails
	 * on it.
	 */
	public static void clearDirectory(File dir) {
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			for (int i = 0; i < children.length; i++) {
				File toDelete = children[i];
				toDelete.delete();
			}
		}
	}

	/**
	 * Extracts every entry under location and overwrites existing files. Any exception is logged
	 * and ends extraction, so files already written stay in place.
	 */
	public static void unzip(String zipFile, String location) {
		try {
			int size;
			int BUFFER_SIZE = 8192;
			byte[] buffer = new byte[BUFFER_SIZE];

			// The entry name is appended straight to location, so the separator must already be
			// there.
			if (!location.endsWith("/")) {
				location += "/";
			}
			File f = new File(location);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			String canonicalBase = f.getCanonicalPath();
			// The trailing separator stops a sibling such as "/x/icons2" from passing as inside
			// "/x/icons".
			String basePrefix = canonicalBase.endsWith(File.separator)
					? canonicalBase : canonicalBase + File.separator;
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipFile), BUFFER_SIZE));

			try {
				ZipEntry ze = null;
				while ((ze = zin.getNextEntry()) != null) {
					String path = location + ze.getName();
					File unzipFile = new File(path);
					String canonicalPath = unzipFile.getCanonicalPath();
					// Entries whose canonical path resolves outside the target, such as
					// "../a.png", are logged and skipped.
					if (!canonicalPath.equals(canonicalBase)
							&& !canonicalPath.startsWith(basePrefix)) {
						Log.e("Descomprimiendo", "Entrada fuera del directorio destino: " + ze.getName());
						continue;
					}

					if (ze.isDirectory()) {
						if (!unzipFile.isDirectory()) {
							unzipFile.mkdirs();
						}
					} else {
						// check for and create parent directories if they
						// don't exist
						File parentDir = unzipFile.getParentFile();
						// Parents are created because a file entry can arrive before, or without,
						// its directory entry.
						if (null != parentDir) {
							if (!parentDir.isDirectory()) {
								parentDir.mkdirs();
							}
						}

						// unzip the file
						FileOutputStream out = new FileOutputStream(unzipFile,
								false);
						BufferedOutputStream fout = new BufferedOutputStream(
								out, BUFFER_SIZE);
						// The stream is flushed and closed even if a read fails partway through an
						// entry.
						try {
							while ((size = zin.read(buffer, 0, BUFFER_SIZE)) != -1) {
								fout.write(buffer, 0, size);
							}

							zin.closeEntry();
						} finally {
							fout.flush();
							fout.close();
						}
					}
				}
			} finally {
				zin.close();
			}
		} catch (Exception e) {
			// Errors are not reported to the caller. A failed unzip looks the same as a successful
			// one.
			Log.e("Descomprimiendo", "Unzip exception", e);
		}
	}

	//Devuelve el hash MD5 de la cadena en hexadecimal
	//Si MD5 no esta disponible devuelve la cadena original
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			// getBytes() uses the platform default charset, so non-ASCII input hashes the bytes in
			// that charset.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				// Pads single-digit bytes: 0x0A gives "a", which becomes "0a". Sixteen bytes give
				// 32 hex characters.
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable. The input is then returned unhashed.
		return s;
	} 

	/** Metodo para compartir app **/
	private void shareApp() {

		// Shares a store link built from packageName, so loadConfig must run first.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT,
				"Descarga esta APP creo que te gustara.  https://play.google.com/store/apps/details?id="
						+ packageName);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
	}

	// Ordenes a la actividad de ENVIAR PREFERENCIAS DE CONFIGURACION UNICAS a
	// todos sus fragmentos. A partir de esta actividad se realizan todas las
	// llamadas que involucren preferencias
	private Bundle loadConfig() {

		// Solicitamos recursos:
		Resources res = getResources(); 						

		// Cargamos opciones /Preferencias unicas del adsManager  			
		analyticsEnabled = res.getBoolean(R.bool.analitcasActivadas);
		// Fills the config fields and builds args. It runs before loadPreferences in onCreate, so
		// the stored analytics choice overrides the resource value.
		adsEnabled = res.getBoolean(R.bool.publicidadActivada);
		adSeparator = res.getInteger(R.integer.separadorAnuncios);
		dropboxLink = res.getString(R.string.LINK_DROPBOX);

		// Averiguamos el nombre del paquete
		packageName = getApplicationContext().getPackageName();  

		//INICIO COMPROBACIONES EXTERNALFILESDIR - SD CARD

		// Comprobamos si el dispositivo tiene tarjeta externa usable
		String estado = Environment.getExternalStorageState();
		// Files go to the app-specific external directory only when storage is mounted read-write.
		if (Environment.MEDIA_MOUNTED.equals(estado)) {


			// Las imagenes se guardan en ubicacion especifica de la app pero en la
			// SDCARD Por defecto se guardan en memoria externa y no tendriamos que marcar la extension "/"
			externalFilesDir =  getExternalFilesDir(null).getPath();
		}

		// Solo lectura  /Bloqueada-montada en movil externam
		else {
			// A null directory makes onCreate skip the icon download.
			externalFilesDir = null;
			Toast toast = Toast.makeText(getApplicationContext(),
					getString(R.string.errorSD), Toast.LENGTH_LONG);
			toast.show();

			// TODO PODRIAMOS SEGUIR PONIENDO POR EJECUTAR CON IMAGENES ASSETS


		}

		// Creamos el Bundle con las opciones
		args = new Bundle();

		// Guardamos las OPCIONES / PREFERENCIAS UNICAS de la aplicacion
		args.putBoolean("PUBLICIDAD_ACTIVADA", adsEnabled);
		// Key "SEPARADOR_ANUNCIOS". onResume later also writes "separadorAnuncios" into this same
		// bundle.
		args.putInt("SEPARADOR_ANUNCIOS", adSeparator);
		args.putString("PACKAGE_NAME", packageName);
		args.putString("EXTERNAL_FILES_DIR", externalFilesDir);
		args.putString("LINK_MARKETTODASAPPS", res.getString(R.string.LINK_MARKETTODASAPPS));



		//Devolvemos el bundle
		return args;
	}

	/************************************************************************
	 * Código para los tipos de publicidad a utilizar
	 ***********************************************************************/

	final void recordInterstitialTime() {
		// Stamping the time at startup blocks any interstitial during the first 20 seconds.
		if (adsEnabled) {
			Calendar calendar = Calendar.getInstance(); 
			lastInterstitialTime = calendar.getTimeInMillis();
			switch (adType) {
			default:
				break;
			}
		}

	}

	// *************** Comprobaciones para todos los tipos de ANUNCIOS **************
	final void initAds() {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}

			}
	}

	// <<<<<<<<<<<<<<<<<<<<< Operaciones con anuncios INTERSTITIALS AUTOMATICOS
	// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	final void loadInterstitial() {
		// Each call builds a new MoPubInterstitial and replaces the field.
		if (adsEnabled) {
			switch (adType) {
			case 4:

				interstitial = new MoPubInterstitial(this,
						getString(R.string.MOPUB_INTER_ID));
				interstitial
				.setInterstitialAdListener(new InterstitialAdListener(
						this));
				interstitial.load();

				if (interstitialDebug) {
					Toast.makeText(
							this,
							"Inter pedimos nuevo inter intento "
									+ interstitialAttempts,
									Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
			}
		}
	}

	//Muestra el inter si esta listo Llamado desde el fragment
	private void showInterstitialIfReady() {
		
		if (adsEnabled) {
			Calendar calendar = Calendar.getInstance(); 
			long currentTime = calendar.getTimeInMillis();
			// Example: 20 s times 1000 gives 20000 ms.
			long interIntervalMillis = interstitialIntervalSeconds * 1000;
			long timeSinceLast = currentTime - lastInterstitialTime;

			// The gap must be strictly greater than the interval; exactly 20000 ms is still
			// blocked.
			if (interIntervalMillis < timeSinceLast) {
				switch (adType) {
				case 4:
	
					if (interstitial != null) {
						if (interstitial.isReady()) {
							interstitial.show();
							calendar = Calendar.getInstance(); // Guardamos tiempo de este FULLSCREEN
							lastInterstitialTime = calendar.getTimeInMillis();
						} else {
							if (interstitialDebug) {
								Toast.makeText(this,
										"Inter Ad no se muestra por k no se ha cargado!",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
							interstitialAttempts = 0;
					}
						
						// Whether or not an ad was shown, the counter resets and a fresh
						// interstitial is requested.
						interstitialAttempts = 0;
						loadInterstitial();
						break;
				default:
					break;
				}
			}
			
			else {
				if (interstitialDebug) {
					Toast.makeText(this, "Inter No lanzado por proteccion tiempo!",
							Toast.LENGTH_SHORT).show();
				}
			}
			
		}

	}

	final void refreshAds() {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}
		}
	}

	//Llamado onPause del ciclo de vida
	private void pauseAds () {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}
		}
	}

	//Llamado onResume del ciclo de vida
	private void resumeAds () {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}
		}
	}
	
	private void hideAds () {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}
		}
	}

	private void showAds () {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}
		}
	}

	
	//Llamado onStop del ciclo de vida
	private void stopAds() {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}
		}
	}

	
	private void destroyAds() {
		if (adsEnabled) {
			switch (adType) {
			case 4:
				
				// Both are null-checked because the banner exists only after loadBanner and the
				// interstitial only after loadInterstitial.
				if (interstitial != null) {
					interstitial.destroy();
				}

				if (bannerView != null) {
					bannerView.destroy();	
				}
				
				break;
			default:
				break;
			}
		}
	}

	// <<<<<<<<<<<<<<<<<<<<< RECIBIDO DESDE EL FRAGMENTO PARA PEDIR INTERSTITIAL
	// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	@Override
	public void onInterstitialRequested() {
		if (adsEnabled) {
			showInterstitialIfReady();
		}

	}

	// Guardamos la imagen actual de la categoria
	@Override
	public void saveCurrentImage(int currentImage, int categoryToSave) {
		// Guardamos las preferencias
		SharedPreferences pref = getSharedPreferences("MisPreferencias",
				Context.MODE_PRIVATE);

		// Editamos las preferencias
		SharedPreferences.Editor prefEditor = pref.edit();
		// One key per category, for example category 3 gives "imagenActual_3".
		String categoria = "imagenActual_" + Integer.toString(categoryToSave);
		prefEditor.putInt(categoria, currentImage);

		// Realizamos la edicion de preferencias
		prefEditor.commit();
	}


	//Mostrar lista con la categoria selecionada de 0 a X
	//Si es la categoria 10 es el gallery que es un fragment diferente!
	@Override
    public void showCategory(int catSeleccionada, ArrayList<String> lista, boolean botoneraMostrar) {

        // Metemos la lista en el bundle
        args.putStringArrayList("listaimagenes", lista);
        // Metemos la categoria seleccionada
        args.putInt("categoria", catSeleccionada);
        // Indicamos si mostraremos botones de APP /GALLERY
        args.putBoolean("botoneraEspecial", botoneraMostrar);
        // Guardamos la categoria actual
        this.currentCategory = catSeleccionada;

        //Antes de ir a la galeria forzamos a que  limpie
        //si no muchas veces por falta de memoria, enviaria el intent con foto null y crashearia
        System.gc();
        // Categorias Normales 0 a 9
        if ((catSeleccionada >= 0) && (catSeleccionada < 10)) {
            // Categories 0 to 9 share one fragment, 10 and 11 each have their own, and any other
            // value updates args and currentCategory without changing the screen. The same args
            // bundle goes to every fragment, so earlier keys remain.
            postcardsFragment.setArguments(args); // Le damos el bundle
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(android.R.id.content, postcardsFragment,
                    "FragmentPostales");
            // Finalizamos transacciÃ³n sin guardar estado anterior en memoria
            fragmentTransaction.commit();
        }

        // Categoria 10 Galeria de TUMIS
        else if (catSeleccionada == 10) {
            postcardGalleryFragment.setArguments(args);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(android.R.id.content,
                    postcardGalleryFragment, "FragmentPostales_tumis");
            fragmentTransaction.commit();
        }
        // Categoria 11 Galeria TUSIMAGENES
        else if (catSeleccionada == 11) {
            userPostcardsFragment.setArguments(args);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(android.R.id.content, userPostcardsFragment,"FragmentTusPostales");
            fragmentTransaction.commit();
        }
    }



    @Override
    public void loadBanner(RelativeLayout bannerLayoutRecibido) {
        if (adsEnabled) {
            // The layout passed in must contain R.id.adview. The reference is kept in
            // bannerLayout.
            bannerLayout = bannerLayoutRecibido;

            switch (adType) {
                case 4:
                    // *************** Mopub BANNER **************
                    bannerView = (MoPubView) bannerLayout
                            .findViewById(R.id.adview);
                    bannerView.setAdUnitId(getString(R.string.MOPUB_BANNER_ID));
                    bannerView.setBannerAdListener(new BannerStatusListener(this));

                    if (bannerDebug) {
                        Toast.makeText(this,
                                "Banner pedimos nuevo banner intento "
                                        + bannerAttempts, Toast.LENGTH_SHORT).show();
                    }

                    bannerView.loadAd();

                    break;
                default:
                    break;

            }


        }
    }

    //Descomprime el fichero zip en el directorio destino
    public void unzipFile(File file, File targetDirectory) {
        // Thin wrapper: errors are only logged by unzip.
        unzip(file.getPath(),targetDirectory.getPath());
    }


    //Eventos de los callbacks de la descarga
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void downloadFile(String url, String targetFolderPath,String fileName, boolean wifionly) {
        // A null URL does nothing. Otherwise a new receiver is registered on every call, and
        // onPause unregisters only the latest one.
        if(url != null){

            //Iniciamos el Manejador de descargas
            IntentFilter intentFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            downloadReceiver = new DailyUpdateReceiver(this);

            //Registramos el receiver en este activity para saber cuando se termina una descarga
            registerReceiver(downloadReceiver, intentFilter);

            //Borramos carpeta destino archivo si existe uno ya bajado de versiones anteriores
            File deleteFile = new File(targetFolderPath, fileName); //Archivo a borrar

            // If the delete fails, the file still exists and nothing is enqueued.
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            //Si no existe el archivo o lo acabamos de borrar descargamos si hay android 3.0 o superior
            if (!(deleteFile.exists()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {

                //Creamos nuestra notificacion
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));

                //Restringimos a wifi si wifionly es true, si no
                //se puede descargar por datos
                if (wifionly) {
                    // onCreate passes !firstRun, so the first run may download over any network.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                }

                // Ocultamos de vista notificacion.
                request.setVisibleInDownloadsUi(false);

                //Asignamos la ubicacion del archivo
                request.setDestinationInExternalFilesDir(this,
                        null, fileName);


                //Ocultamos la notificacion en ANDROID 3.0 o superior
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // VISIBILITY_HIDDEN requires the DOWNLOAD_WITHOUT_NOTIFICATION permission.
                    request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_HIDDEN );
                }

                //Realizamos la descarga
                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        }

    }


    @Override
    public void showCategories(boolean botoneraMostrar) {

        // Cargamos el fragmento de categorias con el bundle de indicadores
        categoriesFragment.setArguments(args);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, categoriesFragment, "FragmentCategorias");
        transaction.commit();

    }


    @Override
    public void hideBanner(RelativeLayout bannerLayoutRecibido) {

        if (adsEnabled) {
            switch (adType) {
                default:
                    break;
            }

        }
    }

    // Comprueba si se presionan sobre los botones de la primera pantalla
    public void botonPulsado(View vista) {

        // The hidden menu needs 15 consecutive taps on the title; a tap on any other button
        // restarts the count.
        int id = vista.getId();

        // Codigo activar menu oculto
        if (id == R.id.titulo) {
            titleTapCount = titleTapCount + 1;
            // The count resets to 0, so another 15 taps reopen the menu.
            if (titleTapCount == 15) {
                titleTapCount = 0;
                showHiddenMenu();
            }
        }

        // Si dan a otro boton diferente al titulo reseteamos la cuenta
        if (id != R.id.titulo) {
            titleTapCount = 0;
        }


        // Cuando pulsamos en Recomienda APP
        if (id == R.id.boton_recomendarApp) {
            shareApp();
        }
        // Cuando pulsamos el boton de inicio
        if (id == R.id.botonStart) {
            showCategories(true);
        }
        // Cuando pulsamos en Recomienda Rating
        if (id == R.id.votarAplicacion) {
            openRating();
        }
    }

    // *************** FUNCION openRating() ABRE EL RATING DE LA APP
    // **************
    public void openRating() {
        Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW);
        googlePlayIntent.setData(Uri
                .parse("https://play.google.com/store/apps/details?id="
                        + packageName));
        startActivity(googlePlayIntent);

    }

    // ********************************** FUNCION COOKIES
    // *******************************\\
    public void showCookieDialog() {
        // Accepting goes through AcceptCookiesClickListener and leaving through ExitClickListener.
        // Outside taps are ignored.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Titulo, Mensaje
        builder.setTitle(getString(R.string.tituloCookies));
        builder.setMessage(getString(R.string.mensajeCookies));
        builder.setCancelable(false); // Evitar popup cancelada apetando fuera
        // eventos de botones
        builder.setPositiveButton(getString(R.string.acepto),
                new AcceptCookiesClickListener(this));

        builder.setNegativeButton(getString(R.string.salir),
                new ExitClickListener(this));

        builder.show();

    }


    public void exitApp () {

        finish();

    }

    // Leemos las preferencias X del usuario de las SharedPreferences
    // TODO LOGICA PARA BOTONERAS
    public void loadPreferences() {
        // Defaults when nothing is stored: cookies not accepted, first run, analytics as configured.
        SharedPreferences miPreferencia = getSharedPreferences(
                "MisPreferencias", Context.MODE_PRIVATE);
        cookiesAccepted = miPreferencia.getBoolean("cookiesAceptada", false);
        firstRun = miPreferencia.getBoolean("primeraEjecucion", true);
        analyticsEnabled = miPreferencia.getBoolean("analitcasActivadas", analyticsEnabled);
    }

    // Escribimos los datos del usuario en las SharedPreferences.
    public void savePreferences() {
        SharedPreferences miPreferencia = getSharedPreferences(
                "MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor miEditor = miPreferencia.edit();

        // Guardamos la hora actual
        Calendar now = Calendar.getInstance();
        long miliseconds = now.getTimeInMillis();

        miEditor.putBoolean("cookiesAceptada", cookiesAccepted);
        miEditor.putBoolean("analitcasActivadas", analyticsEnabled);
        miEditor.putBoolean("primeraEjecucion", firstRun);
        // Epoch milliseconds of the latest save.
        miEditor.putLong("hora", miliseconds); // Guardamos el tiempo actual en milis
        miEditor.commit();
    }

    // Dependiendo de la pantalla que estemos, el boton atras ejecuta acciones
    @Override
    public void onBackPressed() {
        // Preferences are saved before any navigation. Back never reaches super, so the system
        // never closes the activity directly.
        savePreferences();

        // Comprobamos el nombre del fragmento con el que estamos
        Fragment fragmentoMostrado = fragmentManager
                .getFragments().get(0);
        // The tag of the first listed fragment decides the action; an unmatched tag does nothing.
        String nombreFragmento = fragmentoMostrado.getTag();

        // Detectamos el fragmento que se esta mostrando y volvemos a categorias
        if (nombreFragmento.compareTo("FragmentPostales") == 0) {
            fragmentTransaction.remove(fragmentoMostrado);

            showCategories(true);
            System.gc();
        }

        if (nombreFragmento.compareTo("FragmentTusPostales") == 0) {
            fragmentTransaction.remove(fragmentoMostrado);
            showCategories(true);
            System.gc();
        }

        // Desde categorias volvemos a la portada
        if (nombreFragmento.compareTo("FragmentCategorias") == 0) {

            // A fresh home fragment is built with args rather than reusing homeFragment.
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content,
                    PortadaFragment.newInstance(args), "FragmentPortada");
            transaction.commit();
            System.gc();

        }

        // CONTROL VISTA DISTINGUIENDO POR ID FRAGMENTO
        if (nombreFragmento.compareTo("FragmentPortada") == 0) {
            // On the home screen, exit happens only through the confirmation dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            // Titulo, Mensaje
            dialog.setTitle(getString(R.string.confirmar));
            dialog.setMessage(getString(R.string.mensajesalida));


            // Eventos de botones
            dialog.setPositiveButton(getString(R.string.si),
                    new ConfirmExitClickListener(this));
            dialog.setNegativeButton(getString(R.string.no), null);

            dialog.show();

        }

        // Forma2
        if (nombreFragmento.compareTo("FragmentPostales_tumis") == 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            // Titulo, Mensaje
            dialog.setTitle(getString(R.string.confirmar));
            dialog.setMessage(getString(R.string.mensajesalida2));
            // Eventos de botones
            dialog.setPositiveButton(getString(R.string.si),
                    new ClearFragmentsClickListener(this));
            dialog.setNegativeButton(getString(R.string.no), null);

            dialog.show();

        }



    }

    // Lanzamos los objetos propios del Main
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadConfig must run first: it fills args, externalFilesDir and dropboxLink, which the
        // rest of onCreate uses.
        super.onCreate(savedInstanceState);

        // Lanzamos config
        args = loadConfig();
        // Cargamos preferencias
        loadPreferences();

        setContentView(R.layout.activity_main); // Mostramos Estructura del
        // LAYOUT!!!!!!!

        // DETECTAMOS LA NECESIDAD DE ACTUALIZAR LOS ICONOS, COMPROBANDO LA FECHA
        // ANTERIOR Y ACTUAL ejecutandose en el activity:
        downloadDir = externalFilesDir;

        // Creamos un administrador de fragmentos que trabajara en esta
        // actividad!!!
        fragmentManager = getSupportFragmentManager();

        // comprobamos la fecha de la ultima actualizacion
        if (needsUpdate() && (downloadDir != null)) {
            // Lanzamos el descargador para bajar la nueva
            downloadFile(dropboxLink, downloadDir, iconsZipName, !firstRun);
        }

        // Controlamos que si vienen otras instancias, los fragmentos ya estÃ¡n
        // creados
        if (savedInstanceState == null) {

            // <<<<<<<<<<<<<<<<< INICIAR EL PRIMER FRAGMENT
            // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\\
            // Asignamos el primer fragmento con el menu seleccionado
            homeFragment.setArguments(args); // Le damos el bundle
            // Only on a fresh start; a restored instance keeps its existing fragments, so adding
            // one would stack a duplicate.
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Buscamos ID identificador en la vista inicial y el framento
            transaction.replace(android.R.id.content, homeFragment,
                    "FragmentPortada");
            // Finalizamos transacción sin guardar estado anterior en memoria
            transaction.commit();

            // PARTE DE LAS COOKIES MOSTRAR POPUP SI NO SE HAN ACEPTADO
            if (!cookiesAccepted) {

                // The cookie dialog is also shown only on a fresh start.
                showCookieDialog();
            }

            // The first interstitial is requested once here; later ones are requested after each
            // show attempt.
            loadInterstitial();

        }

        // Runs on every creation, restarting the 20-second block.
        recordInterstitialTime();
        initAds();

    }


    // Liberamos componentes cuando ya no se usan
    @Override
    public void onDestroy() {
        // Destruimos la publicidad

        destroyAds();
        // Ads are released before the activity is torn down.
        super.onDestroy();
    }


    // Pausa del ciclo de vida de la actividad
    @Override
    public void onPause() {

        // With no download started, the receiver is null or unregistered; the resulting exception
        // is ignored. A download finishing while paused is not delivered here.
        try {
            //Liberamos el receiver del manejador de descargas si esta pausada la app
            unregisterReceiver(downloadReceiver);
        }
        catch (Exception e) {}

        // Saving on every pause keeps preferences current if the process is killed.
        savePreferences();
        pauseAds ();
        super.onPause();
    }

    // Inicio del ciclo de vida
    @Override
    public void onStart() {
        super.onStart();


        startAds();

    }

    /** Metodo que se llama en onStart **/
	
	private void startAds() {
		if (adsEnabled) {
			switch (adType) {
			default:
				break;
			}
		}
		
	}
	// Parada de la actividad
	@Override
	public void onStop() {

		stopAds();

		super.onStop();

	}

	// Cargamos los datos cada vez que volvemos a la actividad
	@Override
	public void onResume() {
		// Preferences are reloaded on every return, so changes made elsewhere are seen.
		super.onResume();
		// Cargamos preferencias
		loadPreferences();
		// Cargamos los parametros de las preferencias
		args.putInt("separadorAnuncios",
				getResources().getInteger(R.integer.separadorAnuncios));

		resumeAds();
	}



	/** Condiciones para la actualizacion de las imagenes **/
	public boolean needsUpdate() {
		// Compares only the day of the year with the stored "fechaActualizacion", default 1.
		SharedPreferences miPreferencia = getSharedPreferences(
				"MisPreferencias", Context.MODE_PRIVATE);

		Calendar now = Calendar.getInstance();

		int fechaActualizacion;
		int currentDay;

		// Leemos las preferencias generales
		fechaActualizacion = miPreferencia.getInt("fechaActualizacion", 1);
		currentDay = now.get(Calendar.DAY_OF_YEAR);

		// Example: stored 45 and today 46 gives true. Day 45 of any later year gives false, and a
		// fresh install on day 1 gives false.
		if ((currentDay - fechaActualizacion) == 0) {
			return false;
		}

		return true;
	}


	//Activa o desactiva la proteccion en MODO DEBUG
	//Dependiendo si existe el FILE /SDCArd/ornitorrinco.
	public void toggleProtection() {

		// Toggles a marker file named "ornitorrinco." in the external storage root. The toast asks
		// for a restart.
		File sdCard = Environment.getExternalStorageDirectory();

		File torinco = new File(sdCard,"ornitorrinco.");



		if (!torinco.exists()) {
			try {
				torinco.createNewFile();
				Toast.makeText(this,
						"Proteccio activada, reinicia la aplicacion",
						Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (torinco.exists()) {
			torinco.delete();
			Toast.makeText(this,
					"Proteccio desactivada, reinicia la aplicacion",
					Toast.LENGTH_LONG).show();
		}

	}

	/************************************************************************
	 * Código del popup de menu oculto
	 ***********************************************************************/
	public void showHiddenMenu() {

		// Not cancelable: the user must pick banner debug, interstitial debug or the ads toggle.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Titulo, Mensaje
		builder.setTitle("Menu Oculto");
		builder.setMessage("Escoge una funcion");
		builder.setCancelable(false); // Evitar popup cancelada apetando fuera
		// eventos de botones
		builder.setPositiveButton("Chivato baner",
				new BannerDebugToggleListener(this));
		builder.setNegativeButton("Chivato Inter",
				new InterstitialDebugToggleListener(this));
		builder.setNeutralButton("Publicidad activada/desact", new AdToggleListener(this));

		builder.show();
	}

}
