package com.elrador.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sade.frasesmotivacion.R;
import com.elrador.plantilla.PostcardFragment;

/**
 * Movable text sticker drawn from a cached bitmap. Placement is split in two: posX/posY translate
 * the canvas, while matrix holds only the scale and rotation about the bitmap centre. Every mapped
 * vertex is therefore relative to (posX, posY), and touch code adds posX/posY before comparing
 * with screen coordinates.
 */
public class StickerTextView extends View {
    // Identificador de la clase
    private final String viewName = "TouchViewText";

    Context context;
    PathEffect dashEffect;
    Float handleRadius = 20f;

    // ============ MATRIZ DE TRANSFORMACIÓN ============
    // Guarda escala + rotación del bitmap
    private Matrix matrix = new Matrix();
    // Copia de matrix antes de cada gesto (para no acumular errores)
    private Matrix savedMatrix = new Matrix();

    // ============ POSICIÓN EN PANTALLA ============
    public float posX = 200;   // X dentro del viewport
    /**
     * The constructor overwrites both with a third of the display size. Dragging the body changes
     * these two values and never the matrix.
     */
    public float posY = 800;   // Y dentro del viewport

    // ============ CONTENIDO VISUAL ============
    private String text;

    private PostcardFragment template;

    // ============ ESTILO ============
    private int color = Color.RED;    // Rojo brillante
    Typeface typeface;
    int padding = 15;
    /**
     * Stays zero until the constructor sets it. The constructor does this before the first
     * rebuildBitmap, so the first bitmap is never measured at size zero.
     */
    int textSize = 0;

    // ============ BITMAP DE TEXTO ============
    // Se regenera cuando cambia el texto, el color, la fuente o el espejado.
    Bitmap textBitmap;
    /**
     * The pixel width of the widest line, which decides the bitmap width.
     */
    int textWidth = 0;        // Ancho del texto sin padding

    // ============ INTERACCIÓN ============
    boolean mirrored = false;   // Si es true, el texto se muestra horizontalmente espejado

    // ============ ESTADO ============
    private boolean selected = false; // ¿Este componente está seleccionado?

    //  Dimensiones
    Display display;

    //  Dibujando el contorno con puntos constante sobre el componente seleccionado
    Path outlinePath = new Path();
    Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //Encapsular el path de la vista en un polígono para obtener sus bordes (vértices)
    private Polygon hitArea;
    Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float[] dashIntervals = new float[]{10, 5, 5, 5}; // largo línea, largo espacio, etc...

    // Limites de ampliación
    public float minScale = 0.3f;
    public float maxScale = 4.0f;
    float initialScale = 0.5f;

    // ============ ESTADO DE LOS DEDOS ============
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    // Último toque
    private float lastTouchX, lastTouchY;
    /**
     * MODE_DRAG covers both the handle drags and the body drag; the handle flags below tell them
     * apart. MODE_ZOOM is only entered from ACTION_POINTER_DOWN.
     */
    private int touchMode = MODE_NONE;

    // ============ VALORES AL INICIO DEL GESTO ============
    private PointF downPoint = new PointF();
    private PointF pinchMidPoint = new PointF();
    /**
     * Shared by two gestures: the corner drag stores the finger's distance to (posX, posY), and
     * the pinch stores the distance between the fingers. Only one of them is active at a time.
     */
    private float startDistance = 1f;
    private float startScaleV = 1f;
    private float startScaleH = 1f;
    private float startPinchAngle = 0f;
    private float pinchAngle = 0f;
    private float startCornerAngle = 0f;
    /**
     * When set, holds x0, x1, y0, y1 in that order.
     */
    private float[] pointerCoords = null;

    // ============ VERTICES (dst = transformados, src = sin transformar) ============
    private float[] dstTopLeft = {0f, 0f};
    /**
     * src points are in bitmap pixels and are rebuilt with the bitmap. dst points are refreshed
     * only in onDraw, so touch handling always sees the positions from the last drawn frame.
     */
    private float[] dstTopRight = {0f, 0f};
    private float[] dstBottomRight = {0f, 0f};
    private float[] dstBottomLeft = {0f, 0f};
    private float[] srcTopLeft = {0f, 0f};
    private float[] srcTopRight = {0f, 0f};
    private float[] srcBottomRight = {0f, 0f};
    private float[] srcBottomLeft = {0f, 0f};
    private float[] dstCornerHandle = {0f, 0f};
    private float[] srcCornerHandle = {0f, 0f};
    private float[] dstTopHandle = {0f, 0f};
    private float[] srcTopHandle = {0f, 0f};
    private float[] dstLeftHandle = {0f, 0f};
    private float[] srcLeftHandle = {0f, 0f};

    // ============ ESTADO DE LOS HANDLES ============
    boolean cornerDragging = false;   // Estas booleanas se verifican constantemente
    boolean topDragging = false;      // para no verificar constantemente en move
    boolean leftDragging = false;     // las coordenadas de los handles

    // El tipo de nuestro componente, se pasa a la plantilla al seleccionarlo
    private String TYPELABEL = "TEXTO";
    // La cantidad de componentes que hay para asignar un número de capa y seleccionarla
    private int mNUMBERVIEW;

    // ============================================================
    //  Distancia entre los dos primeros dedos
    // ============================================================
    private float pointerDistance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers. MODE_ZOOM
        // is entered on a second finger and left on any finger lifting, so its MOVE events meet
        // this.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // ============================================================
    //  CONSTRUCTOR
    // ============================================================
    public StickerTextView(Context context, PostcardFragment postcardFragment, String text, int pNUMBERVIEW) {
        // text and postcardFragment must be non-null: the template is called here and text is
        // split in rebuildBitmap. The sticker starts out selected.
        super(context);
        // Guardar la referencia al nuevo text
        this.text = text;
        // Pasamos el fragmento donde se crea el componente
        this.template = postcardFragment;
        // Inicializar pinceles y radio de los handles según la densidad de la pantalla
        initPaints(context);
        // Será seleccionada inmediatamente
        this.selected = true;
        // Asignamos el número de la vista para relacionarla con la capa del layer
        this.mNUMBERVIEW = pNUMBERVIEW;
        // Le decimos a la clase que se está manipulando esta vista
        template.setSelectedIndex(mNUMBERVIEW);

        //  Ventana del celular - display
        textSize = (int) (25 * getResources().getDisplayMetrics().density);
        // Example: density 2.0 gives 25 * 2 = 50 px text.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        this.color = Color.RED;

        // Posición inicial: un tercio del ancho y del alto de la pantalla
        posX = display.getWidth() / 3;
        // Integer division. Example: a 1080 x 2340 display gives posX 360 and posY 780.
        posY = display.getHeight() / 3;

        this.context = context;

        // Generar el bitmap inicial
        rebuildBitmap();
    }


    // ============================================================
    //  Inicializar pinceles del contorno y de los handles
    // ============================================================
    private void initPaints(Context context) {

        // handleRadius: convertir de dp si hace falta; multiplicador visual
        this.handleRadius = 16f * getResources().getDisplayMetrics().density * 0.4f;

        this.outlinePath = new Path();
        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(6f);

        this.handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(6f);
    }

    // ============================================================
    //  Punto medio entre los dos primeros dedos
    // ============================================================
    private void computeMidpoint(PointF outPoint, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2f;
        float y = (event.getY(0) + event.getY(1)) / 2f;
        outPoint.set(x, y);
    }

    // ============================================================
    //  ¿El toque cae sobre el handle indicado?
    // ============================================================
    private boolean isHandleHit(float tx, float ty, float[] handleCoords) {
        // handleRadius is 16 * density * 0.4. At density 2 that is 12.8 px, so a touch within
        // ±25.6 px on each axis counts as a hit.
        float tol = handleRadius * 2f;
        float fx = posX + handleCoords[0];
        float fy = posY + handleCoords[1];

        // Caja cuadrada alrededor del handle
        float minX = fx - tol;
        float maxX = fx + tol;
        float minY = fy - tol;
        float maxY = fy + tol;

        // Edges are inclusive. When handle boxes overlap, ACTION_DOWN takes the first match in the
        // order corner, top, left.
        return tx >= minX && tx <= maxX && ty >= minY && ty <= maxY;
    }

    // ============================================================
    //  Distancia desde (posX, posY) hasta el dedo
    // ============================================================
    private float distanceToCenter(MotionEvent event) {
        // Distancia desde el origen en pantalla hasta el dedo
        float dx = posX - event.getX(0);
        // Measured from (posX, posY), which is where the bitmap's untransformed top-left sits on
        // screen, not its centre.
        float dy = posY - event.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // ============================================================
    //  Ángulo desde (posX, posY) hasta el dedo
    // ============================================================
    private float angleToCenter(MotionEvent event) {
        // Ángulo desde el origen en pantalla hasta el dedo (en grados)
        double a = posX - event.getX(0);
        // atan2 gives (-180, 180] degrees. A delta that crosses ±180 jumps by 360, which
        // postRotate renders as the same angle.
        return (float) Math.toDegrees(Math.atan2(posY - event.getY(0), a));
    }

    // ============================================================
    //  Distancia horizontal desde la esquina inferior derecha
    // ============================================================
    private float horizontalHandleDistance(MotionEvent event) {
        // Diferencia en X entre la esquina inferior derecha en pantalla y el dedo, escalada por la densidad
        float dx = ((dstBottomRight[0] + posX) - event.getX(0)) * getResources().getDisplayMetrics().density * 10;
        // The density * 10 factor cancels in the ratio with startScaleH. Example: the finger is 40
        // px left of the corner at down and 80 px at move, giving factor 2. The value turns
        // negative once the finger passes the corner.
        return dx;
    }

    // ============================================================
    //  Distancia vertical desde la esquina inferior derecha
    // ============================================================
    private float verticalHandleDistance(MotionEvent event) {
        // Diferencia en Y entre la esquina inferior derecha en pantalla y el dedo, escalada por la densidad
        float dy = ((dstBottomRight[1] + posY) - event.getY(0)) * getResources().getDisplayMetrics().density * 10;
        // Positive while the finger is above the corner. Like the horizontal one, only its ratio
        // to the value at ACTION_DOWN is used.
        return dy;
    }

    // ============================================================
    //  Ángulo entre los dos primeros dedos, en grados
    // ============================================================
    private float pointerAngle(MotionEvent event) {
        double delta = event.getX(0) - event.getX(1);
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), delta));
    }

    // ============================================================
    //  ESPEJAR (sin cambiar tamaño — solo flipHorizontal en bitmap)
    // ============================================================
    public void toggleMirror() {
        if (mirrored) { // Texto flip activado
            mirrored = false;
            // Texto flip no activado
        } else if (!mirrored) mirrored = true;

        // Only the bitmap is regenerated. The matrix and position are kept, so scale and rotation
        // survive the flip.
        rebuildBitmap();
    }

    // ============================================================
    //  REGENERAR BITMAP (cuando cambia texto, color, fuente o espejado)
    // ============================================================
    public void rebuildBitmap() {
        // Paint para medir y dibujar
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A fresh Paint on every rebuild. A null typeface leaves the default font in use.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);

        // Medir el texto para crear el bitmap del tamaño exacto
        Rect bounds = new Rect(0, 0, 0, 0);
        textWidth = 0;
        // Medir un carácter con descendente
        textPaint.getTextBounds("gf", 0, 2, bounds);
        int bitmapHeight = bounds.height();
        // Calcular altura de línea incluyendo ascendentes y descendentes
        bitmapHeight = (int) (textPaint.descent() - textPaint.ascent());

        // split drops trailing empty strings, so "a\n\n" counts as one line. An empty text still
        // gives one empty line, which makes a bitmap of padding only (30 x 30 px plus line
        // height).
        String[] lines = text.split("\n");
        int lineCount = lines.length;

        // Recorrer todas las líneas para encontrar la más ancha
        for (int j = 0; j < lines.length; j++) {
            String line = lines[j];
            // las coordenadas left y top son relativas al contenedor:
            // Left: left del primer carácter
            // Top: top del carácter más alto hacia arriba (ascendentes)
            // Right: right del último carácter
            // Bottom: bottom del carácter más bajo hacia abajo (descendentes)
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            // Widest by measured pixels, not by character count.
            if (bounds.width() > textWidth) textWidth = bounds.width();
        }

        bounds.right = textWidth + bounds.left;
        // Height is line height times line count. Example: 3 lines of 40 px give 120 px.
        bounds.bottom = bitmapHeight * lineCount + bounds.top;

        int bmpW = bounds.width() + padding * 2;
        // Example: a widest line of 200 px and 3 lines of 40 px give a 230 x 150 bitmap with
        // padding 15.
        int bmpH = bounds.height() + padding * 2;

        // Crear bitmap con canal alfa transparente
        textBitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);

        // Si está espejado, dibujamos con scaleX = -1
        if (mirrored) {
            // Flips about the bitmap centre so mirrored text stays inside the same bounds. Padding
            // is symmetric, so nothing is clipped.
            canvas.scale(-1f, 1f, canvas.getWidth() / 2, canvas.getHeight() / 2);
        }

        // La línea base de la primera línea está a -ascent del borde superior.
        // padding = margen extra.
        int offsetY = (int) (-textPaint.ascent());
        for (int j = 0; j < lineCount; j++) {
            // Hay que sumar padding a ambos lados para qque no se corte
            canvas.drawText(lines[j], padding, offsetY + padding, textPaint);
            // Desplazarse de nueva línea
            offsetY += bitmapHeight;

        }
        // Vértices del bitmap sin transformar
        srcTopLeft[0] = 0f;
        srcTopLeft[1] = 0f;
        // The source vertices follow the new bitmap size. A rebuild that changes the size also
        // moves the scale/rotate pivot and the handles.
        srcTopRight[0] = textBitmap.getWidth();
        srcTopRight[1] = 0f;
        srcBottomRight[0] = textBitmap.getWidth();
        srcBottomRight[1] = textBitmap.getHeight();
        srcBottomLeft[0] = 0f;
        srcBottomLeft[1] = textBitmap.getHeight();

        // El handle de esquina va en el vértice inferior derecho
        srcCornerHandle[0] = srcBottomRight[0];
        srcCornerHandle[1] = srcBottomRight[1];
        // El handle izquierdo va a estar en el medio del eje Y o x = 0 y y = mitad
        // grupo de handle de la izquierda (bottomLeft y topLeft) x = 0 y de ahí la mitad del eje y
        srcLeftHandle[0] = srcTopLeft[0];
        // mitad de boundingbox del bitmap
        srcLeftHandle[1] = srcBottomRight[1] / 2f;
        // grupo del handle de arriba (topLeft y topRight) y = 0 y de ahí mitad del eje x
        srcTopHandle[0] = srcBottomRight[0] / 2f;
        // topLeft en Y
        srcTopHandle[1] = srcTopLeft[1];
    }

    // Devuelve la línea con más caracteres
    public String longestLine() {
        // Counts characters, not pixels. With equal lengths the first line found is kept.
        String longestLine = "";
        String[] lines = text.split("\n");
        for (String line : lines) {
            // Ante igual longitud se queda la primera encontrada
            longestLine = line.length() <= longestLine.length() ? longestLine : line;
        }
        return longestLine;
    }

    // ============= GETTERS ============
    public int getColor() {return color;}
    public String getTEXT() {return text;}
    public String getTIPO() {return TYPELABEL;}
    public float getmPosX() {return posX;}
    public float getmPosY() {return posY;}
    public boolean getmSelected() {return selected;}

    // ============================================================
    //  DIBUJAR
    // ============================================================
    Paint measurePaint = new Paint();
    /**
     * Advanced by one on each selected frame to animate the dashes.
     */
    Float dashPhase = 0.5f;

    @Override
    public void onDraw(Canvas canvas) {
        // Built before dashPhase is advanced, so each frame draws with the previous frame's phase.
        dashEffect = new DashPathEffect(dashIntervals, dashPhase);
        super.onDraw(canvas);
        // The restore at the end undoes the translate, so nothing else drawn on this canvas is
        // shifted.
        canvas.save();

        // Mover el origen del sistema de coordenadas a (posX, posY)
        canvas.translate(posX, posY);

        // Dibujar el bitmap con la transformación (escala + rotación)
        canvas.drawBitmap(textBitmap, matrix, null);

        // ACTUALIZAR PUNTOS CADA FRAME
        // mapPoints transforma los vértices con la matriz actual: esos puntos
        // sirven para dibujar el contorno seleccionado (borde punteado) y los handles.
        matrix.mapPoints(dstTopLeft, srcTopLeft);
        // This is the only place transformed positions are computed. ACTION_DOWN reads them
        // without recomputing them.
        matrix.mapPoints(dstTopRight, srcTopRight);
        matrix.mapPoints(dstBottomRight, srcBottomRight);
        matrix.mapPoints(dstBottomLeft, srcBottomLeft);

        matrix.mapPoints(dstCornerHandle, srcCornerHandle);
        matrix.mapPoints(dstTopHandle, srcTopHandle);
        matrix.mapPoints(dstLeftHandle, srcLeftHandle);

        if (selected) {
            dashPhase += 1;
            // Wraps so the phase stays bounded while the view remains selected.
            if (dashPhase > 60000f) {dashPhase = 0.5f;}
            outlinePaint.setPathEffect(dashEffect);
            // Path de contorno por los vértices transformados
            outlinePath.reset();

            outlinePath.moveTo(dstTopLeft[0], dstTopLeft[1]);
            outlinePath.lineTo(dstTopRight[0], dstTopRight[1]);
            outlinePath.lineTo(dstBottomRight[0], dstBottomRight[1]);
            outlinePath.lineTo(dstBottomLeft[0], dstBottomLeft[1]);
            outlinePath.lineTo(dstTopLeft[0], dstTopLeft[1]);

            canvas.drawPath(outlinePath, outlinePaint);

            // Dibujar handles visibles
            handlePaint.setColor(Color.BLACK);
            canvas.drawCircle(dstCornerHandle[0], dstCornerHandle[1], handleRadius, handlePaint); // esquina
            canvas.drawCircle(dstTopHandle[0], dstTopHandle[1], handleRadius, handlePaint); // arriba
            canvas.drawCircle(dstLeftHandle[0], dstLeftHandle[1], handleRadius, handlePaint); // izquierda

            // Relleno rojo si el handle se está arrastrando, blanco si no
            handlePaint.setStyle(Paint.Style.FILL);
            if (cornerDragging) {
                handlePaint.setColor(Color.RED);
            } else {
                handlePaint.setColor(Color.WHITE);
            }
            canvas.drawCircle(dstCornerHandle[0], dstCornerHandle[1], handleRadius * 0.8f, handlePaint); // esquina

            if (topDragging) {
                handlePaint.setColor(Color.RED);
            } else {
                handlePaint.setColor(Color.WHITE);
            }
            canvas.drawCircle(dstTopHandle[0], dstTopHandle[1], handleRadius * 0.8f, handlePaint); // arriba

            if (leftDragging) {
                handlePaint.setColor(Color.RED);
            } else {
                handlePaint.setColor(Color.WHITE);
            }
            canvas.drawCircle(dstLeftHandle[0], dstLeftHandle[1], handleRadius * 0.8f, handlePaint); // izquierda

            // While selected, every frame schedules the next one, which keeps the dashes moving.
            // Deselecting ends the loop.
            invalidate();
        }
        canvas.restore();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Only the ACTION_DOWN result matters: false there hands the gesture to other views. Once
        // true, this view keeps receiving the gesture's later events even though they return
        // false.
        boolean insideBorders = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // The hit area is rebuilt on every down from the last drawn vertices, converted to
            // screen coordinates.
            case MotionEvent.ACTION_DOWN: {

                // Crear vértices en coordenadas de pantalla usando dstTopLeft, etc.
                Vertex v1 = new Vertex(dstTopLeft[0] + posX, dstTopLeft[1] + posY);
                Vertex v2 = new Vertex(dstTopRight[0] + posX, dstTopRight[1] + posY);
                Vertex v3 = new Vertex(dstBottomRight[0] + posX, dstBottomRight[1] + posY);
                Vertex v4 = new Vertex(dstBottomLeft[0] + posX, dstBottomLeft[1] + posY);
                // Crear el polígono con esos vértices
                hitArea = Polygon.builder()
                        .addVertex(v1)
                        .addVertex(v2)
                        .addVertex(v3)
                        .addVertex(v4)
                        .build();
                // Crear un punto a partir del evento de toque
                Vertex touchPoint = new Vertex(event.getX(), event.getY());

                // 1. Toque EN un handle (esquina)?
                if (isHandleHit(event.getX(), event.getY(), dstCornerHandle)) {
                    // Handles are tested before the body, so a handle lying over the text wins.
                    // Each branch selects this sticker and tells the template its index and type.
                    cornerDragging = true;
                    selected = true;
                    template.setSelectedIndex(mNUMBERVIEW);
                    template.switchPanel(TYPELABEL);

                    // Inicializar estado para drag de esquina
                    startDistance = distanceToCenter(event);
                    // Calcula el ángulo (en grados) desde el origen hasta el punto inicial del toque.
                    // Sirve para medir cuanto ha girado el dedo respecto a ese ángulo inicial.
                    startCornerAngle = angleToCenter(event);
                    savedMatrix.set(matrix);
                    touchMode = MODE_DRAG;
                    // Clears any pinch finger data left from an earlier gesture.
                    pointerCoords = null;
                    break;
                }

                if (isHandleHit(event.getX(), event.getY(), dstTopHandle)) {
                    topDragging = true;
                    selected = true;
                    template.setSelectedIndex(mNUMBERVIEW);
                    template.switchPanel(TYPELABEL);

                    // Inicializar estado para drag de arriba
                    startScaleV = verticalHandleDistance(event);
                    savedMatrix.set(matrix);
                    touchMode = MODE_DRAG;
                    pointerCoords = null;
                    break;
                }

                if (isHandleHit(event.getX(), event.getY(), dstLeftHandle)) {
                    leftDragging = true;
                    selected = true;
                    template.setSelectedIndex(mNUMBERVIEW);
                    template.switchPanel(TYPELABEL);

                    // Inicializar estado para drag laterales
                    startScaleH = horizontalHandleDistance(event);
                    savedMatrix.set(matrix);
                    touchMode = MODE_DRAG;
                    pointerCoords = null;
                    break;
                }

                // 2. Dentro de los límites del componente
                if (hitArea.contains(touchPoint)) {
                    // The rotated outline is used as a polygon, so touches in the empty corners of
                    // the rotated bounding box do not select the sticker.
                    selected = true;
                    template.setSelectedIndex(mNUMBERVIEW);
                    template.switchPanel(TYPELABEL);

                    // Inicio del arrastre (modo drag)
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();

                    // Guardar el punto inicial
                    downPoint.set(event.getX(), event.getY());
                    // Guardar transformación actual para no acumular
                    // errores (arranca desde donde estaba, no desde cero)
                    savedMatrix.set(matrix);
                    touchMode = MODE_DRAG; // Iniciar modo
                    // Para no interferir con el zoom
                    pointerCoords = null;
                    break;
                }

                // A touch outside the sticker leaves the selection state unchanged.
                insideBorders = false;
                break;
            }

            // Falls through on purpose. Lifting the last finger also clears the handle flags,
            // while lifting an extra finger only resets the mode.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cornerDragging = false;
                topDragging = false;
                leftDragging = false;
                // Si solo queda un dedo, desactivar modo zoom
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch. The remaining finger does nothing until a
                // new ACTION_DOWN.
                touchMode = MODE_NONE;
                pointerCoords = null;
                insideBorders = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // ----- ARRASTRE DE ESQUINA → AMPLIAR Y ROTAR TEXTO -----
                if (touchMode == MODE_DRAG) {
                    // Every handle drag restarts from savedMatrix on each move. The factor is then
                    // relative to the drag start and never compounds between events.
                    if (cornerDragging) {
                        // La distancia desde el origen hasta el dedo actual
                        float currentDist = distanceToCenter(event);
                        // Within 10 px of the origin the matrix keeps the previous frame's scale
                        // and rotation. Rotation is the finger's change in angle around (posX,
                        // posY) since ACTION_DOWN.
                        if (currentDist > 10f) { // Evitar división por casi-cero
                            // Partir siempre de savedMatrix (estado al inicio del drag)
                            matrix.set(savedMatrix);
                            // Factor de escala respecto al INICIO del drag (no progresivo)
                            float scaleRealSquare = currentDist / startDistance;
                            // Obligar a que no exceda el límite mínimo y máximo
                            float minScaleSquare = Math.max(minScale, scaleRealSquare);
                            // The clamp limits this gesture's factor, which multiplies whatever
                            // scale savedMatrix already held. Example: start 200 px, now 300 px
                            // gives 1.5; 20 px gives 0.1, raised to 0.3.
                            float maxScaleSquare = Math.min(maxScale, minScaleSquare);
                            // Aplicar escala desde el centro del bitmap para que no se desplace
                            matrix.postScale(maxScaleSquare, maxScaleSquare, textBitmap.getWidth() / 2, textBitmap.getHeight() / 2);

                            // Rotación con el mismo handle
                            pinchAngle = angleToCenter(event);
                            // la diferencia entre el ángulo actual (donde está ahora el dedo)
                            // y el ángulo inicial (donde estaba el dedo en el ACTION_DOWN)
                            float deltaAngle = pinchAngle - startCornerAngle;

                            // Aplica la rotación encima de lo que ya había (por eso al final)
                            matrix.postRotate(deltaAngle, textBitmap.getWidth() / 2, textBitmap.getHeight() / 2);
                        }

                    } else if (topDragging) {
                        // ----- ARRASTRE DEL HANDLE DE ARRIBA → ESCALAR ALTURA -----
                        float currentHandleSquare = verticalHandleDistance(event);
                        // Setear al estado anterior de la imagen donde se hizo el primer contacto con un handle
                        matrix.set(savedMatrix);
                        // Factor de escala respecto al INICIO del drag (no progresivo),
                        // que será 1.0 si no cambiamos nada
                        float scaleRealSquare = currentHandleSquare / startScaleV;
                        // Obligar a que no exceda el límite mínimo y máximo
                        float minScaleSquare = Math.max(minScale, scaleRealSquare);
                        // A negative ratio, with the finger past the corner, is raised to
                        // minScale.
                        float maxScaleSquare = minScaleSquare > maxScale ? maxScale : minScaleSquare;
                        // Aplicar el factor a la altura
                        matrix.postScale(1f, maxScaleSquare,
                                // Desde el centro del bitmap para que no se desplace
                                textBitmap.getWidth() / 2, textBitmap.getHeight() / 2);

                    } else if (leftDragging) {
                        // ----- ARRASTRE DEL HANDLE IZQUIERDO → ESCALAR ANCHO -----
                        float currentHandleSquare = horizontalHandleDistance(event);
                        // Setear al estado anterior de la imagen donde se hizo el primer contacto con un handle
                        matrix.set(savedMatrix);
                        // Factor de escala respecto al INICIO del drag (no progresivo),
                        // que será 1.0 si no cambiamos nada
                        float scaleRealSquare = currentHandleSquare / startScaleH;
                        // Obligar a que no exceda el límite mínimo y máximo
                        float minScaleSquare = Math.max(minScale, scaleRealSquare);
                        // Same clamping as the top handle, applied to width only.
                        float maxScaleSquare = minScaleSquare > maxScale ? maxScale : minScaleSquare;
                        // Aplicar el factor al ancho
                        matrix.postScale(maxScaleSquare, 1f,
                                // Desde el centro del bitmap para que no se desplace
                                textBitmap.getWidth() / 2, textBitmap.getHeight() / 2);

                    } else {
                        // ----- DRAG COMÚN: MOVER TODA LA IMAGEN EN EL EJE XY -----
                        // Posición actual del dedo en coordenadas de pantalla
                        float xActual = event.getX();
                        // Unlike scaling, this is incremental: each move adds the change since the
                        // previous event.
                        float yActual = event.getY();
                        // Cuánto se ha movido el dedo desde el último evento
                        float deltaX = xActual - lastTouchX;
                        float deltaY = yActual - lastTouchY;
                        // El texto se dibuja en (posX, posY) en pantalla,
                        // así que al mover ese punto el texto entero se desplaza igual.
                        posX += deltaX;
                        // Only the translation moves. The matrix and its pivot are untouched.
                        posY += deltaY;
                        // Guardar la posición actual para el próximo delta
                        lastTouchX = xActual;
                        lastTouchY = yActual;
                    }

                } else if (touchMode == MODE_ZOOM) { // ----- AGRANDAR / DISMINUIR -----
                    // Y la rotación desde el ángulo entre ellos
                    // Calcular la distancia actual entre ambos dedos
                    float currentDistance = pointerDistance(event);

                    // ---------------------------------------------------------------------------------------------------
                    // REGLA DE ESCALADO:
                    // Si la distancia actual es menor a la inicial factor < 1 → se achica
                    // Si la distancia actual es mayor a la inicial factor > 1 → se agranda
                    // Si es igual factor = 1.0 → sin cambios
                    // ---------------------------------------------------------------------------------------------------
                    if (currentDistance > 10f) { // Evitar división muy pequeña
                        // Setear al estado anterior de la imagen al apoyar el segundo dedo
                        matrix.set(savedMatrix);
                        // Factor de escala real desde el estado inicial
                        float scaleReal = currentDistance / startDistance;
                        // Obligar a que no exceda el límite mínimo y máximo
                        float minScale = Math.max(this.minScale, scaleReal);
                        // These locals shadow the fields; this.minScale and this.maxScale are the
                        // limits.
                        float maxScale = minScale > this.maxScale ? this.maxScale : minScale;
                        // Aplicar escala desde el centro del bitmap para que no se desplace
                        matrix.postScale(maxScale, maxScale,
                                textBitmap.getWidth() / 2, textBitmap.getHeight() / 2);
                    }
                    // ----- ROTACIÓN (pinch) -----
                    pinchAngle = pointerAngle(event);
                    // Cuánto han girado los dedos desde que se puso el segundo dedo
                    float deltaAngle = pinchAngle - startPinchAngle;
                    // Aplica la rotación encima de lo que ya había (por eso al final)
                    matrix.postRotate(deltaAngle,
                            textBitmap.getWidth() / 2, textBitmap.getHeight() / 2);
                }
                // The view already holds the gesture from ACTION_DOWN, so returning false here
                // does not stop further events.
                insideBorders = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:                 // Apoyar el segundo dedo sobre el componente
                // Guardar la distancia inicial entre los dos dedos
                startDistance = pointerDistance(event);
                // With the fingers 10 px apart or less, the mode stays as it was, so an ongoing
                // drag continues.
                if (startDistance > 10f) { // Evitar división por casi-cero
                    // Guardar la transformación actual
                    savedMatrix.set(matrix);
                    // Guardar el punto medio entre los dos dedos
                    computeMidpoint(pinchMidPoint, event);
                    touchMode = MODE_ZOOM; // Activar modo zoom
                }
                // Guardar coordenadas de los dos dedos
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                // Guardar ángulo inicial para calcular el delta de rotación
                startPinchAngle = pointerAngle(event);
                insideBorders = false;
                break;

            default: {
                insideBorders = false;
                break;
            }
        }
        // Redibujar en cada frame para que se vean los movimientos del gesto mientras los hacemos y no al final
        invalidate();
        // True only when ACTION_DOWN landed on a handle or on the sticker body.
        return insideBorders;
    }

    public void setFuente(Typeface font) {
        this.typeface = font;
        // Changing font, colour or text regenerates the bitmap at once, so its size and handle
        // positions follow.
        rebuildBitmap();
    }

    public void setTIPO(String str) {
        TYPELABEL = str;
    }

    public void set_Color(int pColor) {
        this.color = pColor;
        rebuildBitmap();
    }

    public void set_NumberView(int numberView) {
        // This is the index handed to the template whenever this sticker is selected.
        this.mNUMBERVIEW = numberView;
    }

    public void set_Text(String newText) {
        this.text = newText;
        rebuildBitmap();
    }

    public void setmPosX(float pPosX) {
        // Only stores the value. It shows on the next redraw, which happens every frame while
        // selected.
        this.posX = pPosX;
    }

    public void setmPosY(float pPosY) {
        this.posY = pPosY;
    }

    public void setmSelected(boolean state) {
        this.selected = state;
    }
}
