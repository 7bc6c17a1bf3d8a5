/*
 * Renders the game with OpenGL ES 1.x for a GLSurfaceView and maps touch positions back onto what
 * it drew. onSurfaceChanged sizes everything from the surface dimensions, fills the shared quad
 * buffers and uploads every bitmap into the texture table indexed by the Tex_ constants.
 * onDrawFrame then shows the splash until its time runs out, and after that the tiled background
 * with either the menu, a help page or the board read from GameLogic. Every sprite is the same
 * unit quad, moved and scaled through the modelview matrix. The board is laid out sideways: rows
 * advance leftward along GL x from the right edge and the nine columns run down GL y, and
 * GetStoneRow and GetStoneColumn invert that mapping. Public fields such as Scroll, inertia,
 * PressedButton, HelpPage and the selection are read on every frame, so changing them alters the
 * next frame.
 */
package com.game.numerics_full;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class numericsRenderer implements GLSurfaceView.Renderer {

	/**
	 * Logic's row count plus one; DrawFrame uses this larger count for its scroll limit and its
	 * range of visible rows.
	 */
	protected int GetRowCount()
	{
		return Logic.GetRowCount()+1;
	}
	/**
	 * Maps a cell value to a texture slot. 10 gives Tex_More, and 5 gives the triangle in shape
	 * mode or b5 (slot 7) otherwise. In shape mode values pair up around 5: 1 and 9 give circle, 2
	 * and 8 square, 3 and 7 star, 4 and 6 rombus. Otherwise the number slots hold b1..b4 and then
	 * b6..b9 with no 5, so values above 5 step back one: 4 maps to 14+4-1 = 17 and 6 maps to
	 * 14+6-1-1 = 18.
	 */
	protected int GetTextureID(byte Number) {
		byte N;
		if (Number == 10) N = Tex_More;
		else if (Number == 5)
			N = (byte) (ShapeMode?Tex_TriangleImg:Tex_b5img);
		else {
				if (ShapeMode){
					N = Number;
					if (Number > 5) N = (byte) (10 - N);
					if (N == 1) N = Tex_CircleImg;
					else if (N == 2) N = Tex_SquareImg;
					else if (N == 3) N = Tex_StarImg;
					else if (N == 4) N = Tex_RombusImg;
				}
				else {
					N = (byte) (Number + Tex_FirstNumber - 1);
					if (Number > 5) N -= 1;
				}
		}
		return N;
	}
	////////////////////////////////////////////
	//Texture indices
	private static final int Tex_Splash = 0;
	private static final int Tex_Back = 1;
	
	private static final int Tex_Button = 2;
	private static final int NumMenuButtons = 6;

	/**
	 * Buttons take slots 2..13, six normal images followed by their six pressed images, so a
	 * pressed variant is at k + NumMenuButtons; numbers start at 14.
	 */
	private static final int Tex_FirstNumber = Tex_Button + NumMenuButtons*2;
	private static final int NumberTex = Tex_FirstNumber;
	/**
	 * Same slot as the sixth normal menu button, which is loaded from b5.
	 */
	private static final int Tex_b5img = Tex_Button + 5;
	
	/**
	 * Eight number slots (14..21) come before the shapes: circle 22, triangle 23, square 24,
	 * rombus 25, star 26.
	 */
	private static final int Tex_CircleImg = Tex_FirstNumber + 8;
	private static final int Tex_TriangleImg = Tex_CircleImg + 1;
	private static final int Tex_SquareImg = Tex_CircleImg + 2;
	private static final int Tex_StarImg = Tex_CircleImg + 4;
	private static final int Tex_RombusImg = Tex_CircleImg + 3;

	private static final int Tex_More = Tex_CircleImg + 5;
	private static final int Tex_Border = Tex_More + 1;
	
	private static final int Tex_Scroller = Tex_Border + 1;
	private static final int Tex_NotBad = Tex_Scroller + 1;
	
	private static final int Tex_Help = Tex_NotBad + 1;
	private static final int Tex_HelpP = Tex_Help + 1;
	private static final int Tex_HelpScreen = Tex_HelpP + 1;
	
	/**
	 * Four help pages occupy slots 33..36, giving 37 slots in total.
	 */
	private static final int NumTextures = Tex_HelpScreen + 4;

	
	/**
	 * Background tile size in pixels, used to turn the surface size into texture repeat counts.
	 */
	private final int Backgroundsize = 256;
	private float SplashScale = 1.0f;
	public float Width = 0, Height = 0;
	
	/**
	 * Pixel size of the button images; their ratio keeps the buttons' aspect when they are scaled.
	 */
	private final int pButtonHeight = 107;
	private final int pButtonWidth = 512; //512x107
	/**
	 * Half-extents in GL units set by onSurfaceChanged. For the main buttons ButtonHeight spans GL
	 * x and ButtonWidth spans GL y, and ButtonInterval is the x spacing between their centres.
	 */
	private float ButtonHeight, ButtonWidth, ButtonInterval;
	
	/**
	 * -1 for none, otherwise a GetMenuButton result from 0 to 6; that button is drawn with its
	 * pressed texture.
	 */
	public int PressedButton = -1;
	public boolean ShapeMode = false; 
	/**
	 * 0 shows the menu; 1..4 show the matching help page instead.
	 */
	public int HelpPage = 0;
	
	/**
	 * Board cell that gets the Tex_Border overlay; -1 means none.
	 */
	public int SelectedRow = -1, SelectedColumn = -1;
	public GameLogic Logic;
	/**
	 * ratio is width/height. StoneRelativeHeight is a stone's half-extent along GL x.
	 */
	private float ratio,StoneRelativeHeight;
	private final float StoneRelativeWidth = 0.10893617f;
	private final float StoneVisiblePartX = 0.9765625f;
	/**
	 * Fraction of a stone's extent used as the row pitch, so neighbouring rows overlap slightly.
	 */
	private final float StoneVisiblePartY = 0.9453125f;
	/**
	 * Margin as a fraction of the screen; GetStoneColumn subtracts it from the height fraction and
	 * GetStoneRow subtracts it from the width.
	 */
	private final float BorderWidth = 0.021787234f;
	/**
	 * Scroll is the board offset as a fraction of the surface width, so one row equals
	 * StoneVisibleHeight. inertia is added to it on each board frame and decays.
	 */
	public float Scroll = 0.0f,inertia=0.0f;
	
	private int[] textureNames	= new int[NumTextures]; //used to store texture ids
	
	/**
	 * Unit quad covering clip space; every sprite scales and translates this quad.
	 */
	private final float[] ScreenRectVerticesPOSData =
	{
			-1.0f, -1.0f,
			1.0f, -1.0f,
			-1.0f, 1.0f,
			1.0f, 1.0f, 
	};

	/**
	 * Texture v runs opposite to y because bitmaps are uploaded with their top row first.
	 */
	private final float[] ScreenRectVerticesTexData = {
		 	0.0f, 1.0f,
	    	1.0f, 1.0f,
	    	0.0f, 0.0f,
		    1.0f, 0.0f
		    };
	private float[] BackgroundVerticesTexData = { //coordinates will be set by surface changed
		    0.0f, 0.0f,
	    	0.0f, 0.0f,
	    	0.0f, 0.0f,
		    0.0f, 0.0f
		    };
	 
	 // The order in which to draw two triangles (based upon indices)
	 private byte indices[] = { 0, 3, 1, 0, 2, 3 };
	 
	 
	 // A FloatBuffer for holding the vertexes
	 private FloatBuffer ScreenRectPosBuffer;
	 private FloatBuffer ScreenRectTexBuffer;
	 private FloatBuffer BackRectTexBuffer;
	 
	 // A ByteBuffer for holding the indices
	 private ByteBuffer ScreenRectIndBuffer;
	 
	 
	 /**
	  * Set once the win sound has played, so it does not repeat on every frame.
	  */
	 private boolean WinPlayed;
	     
	 private Context AppContext;
	 
	 private boolean LogoVisible=true;
	 public boolean MenuVisible=true;
	 public boolean Scrolling=false;
	 private Date SurfaceCreatedTime;
	 /**
	  * Splash duration in milliseconds.
	  */
	 private static final int LogoDisplayPeriod=5000;
	 private Date LogoDisplayTime;
	 
	 private Sound game_sound;
	 
	    /**
	     * Constructor to set the handed over context
	     * @param context The context
	     */
	    public numericsRenderer(Context context,Sound in_game_sound)
	    {
	   	    WinPlayed = false;
	    	Logic = new GameLogic(in_game_sound,context);
	    	game_sound = in_game_sound;
	        SurfaceCreatedTime = new Date();
	        LogoDisplayTime = new Date();
	        // The splash ends five seconds after construction unless it is hidden or reset.
	        LogoDisplayTime.setTime(SurfaceCreatedTime.getTime() + LogoDisplayPeriod);
	        
	        AppContext = context;
	        // Back-link so GameLogic can reach this renderer.
	        Logic.CurrentRenderer = this;
	    }

 /**
  * Builds the direct, native-order buffers that GL reads vertex data from, then regenerates and
  * uploads all textures. BackgroundVerticesTexData must already hold this surface's values,
  * because it is copied here.
  */
 public void PrepareResources(GL10 gl)
	    {
		// a float has 4 bytes so we allocate for each coordinate the proper amount of bytes
	        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(ScreenRectVerticesPOSData.length * 4);
	        // GL reads the raw memory, so the floats must use the platform byte order.
	        byteBuffer.order(ByteOrder.nativeOrder());
	        
	        // allocates the memory from the byte buffer
	        ScreenRectPosBuffer = byteBuffer.asFloatBuffer();
	        
	        // fill the vertexBuffer with the vertices
	        ScreenRectPosBuffer.put(ScreenRectVerticesPOSData);
	        
	        // set the cursor position to the beginning of the buffer
	        ScreenRectPosBuffer.position(0);
	        
	        
		    ByteBuffer byteBuffer1 = ByteBuffer.allocateDirect(ScreenRectVerticesTexData.length * 4);
		    byteBuffer1.order(ByteOrder.nativeOrder());
	        
	        // allocates the memory from the byte buffer
		    ScreenRectTexBuffer = byteBuffer1.asFloatBuffer();
	        
	        // fill the buffer with the texture coordinates
		    ScreenRectTexBuffer.put(ScreenRectVerticesTexData);
	        
	        // set the cursor position to the beginning of the buffer
		    ScreenRectTexBuffer.position(0);
	 
		    
		    
		    ByteBuffer byteBuffer2 = ByteBuffer.allocateDirect(BackgroundVerticesTexData.length * 4);
		    byteBuffer2.order(ByteOrder.nativeOrder());
	       
	       // allocates the memory from the byte buffer
		    BackRectTexBuffer = byteBuffer2.asFloatBuffer();
	       
	       // fill the buffer with the background texture coordinates
		    BackRectTexBuffer.put(BackgroundVerticesTexData);
	       
	       // set the cursor position to the beginning of the buffer
		    BackRectTexBuffer.position(0);
		    
		    // allocates the memory for the indices
		    ScreenRectIndBuffer = ByteBuffer.allocateDirect(indices.length * 4);
	       
	       // fill the index buffer with the indices
		    ScreenRectIndBuffer.put(indices);
	       
	       // set the cursor position to the beginning of the buffer
		    ScreenRectIndBuffer.position(0);

		    // free the names of an earlier surface change, then generate the texture names
		    gl.glDeleteTextures(NumTextures, textureNames, 0);
		    gl.glGenTextures(NumTextures, textureNames, 0);
	         
	        // Pass the actual resource id to the method.
		    CreateTexture(gl,Tex_Splash, R.drawable.splash);
		    CreateTexture(gl,Tex_Back, R.drawable.background);

		    // Normal button images go in slots 2..7 and the pressed images in 8..13, in the same
		    // order.
		    CreateTexture(gl,Tex_Button, R.drawable.new_game_18);
		    CreateTexture(gl,Tex_Button + 1, R.drawable.new_game_99);
		    CreateTexture(gl,Tex_Button + 2, R.drawable.continue_normal);
		    CreateTexture(gl,Tex_Button + 3, R.drawable.exit_game);
		    CreateTexture(gl,Tex_Button + 4, R.drawable.music_on);
		    CreateTexture(gl,Tex_Button + 5, R.drawable.b5);
		    CreateTexture(gl,Tex_Button + NumMenuButtons, R.drawable.new_game_18_pressed);
		    CreateTexture(gl,Tex_Button + NumMenuButtons + 1, R.drawable.new_game_99_pressed);
		    CreateTexture(gl,Tex_Button + NumMenuButtons + 2, R.drawable.continue_pressed);
		    CreateTexture(gl,Tex_Button + NumMenuButtons + 3, R.drawable.exit_game_pressed);
		    CreateTexture(gl,Tex_Button + NumMenuButtons + 4, R.drawable.music_off_pressed);
		    CreateTexture(gl,Tex_Button + NumMenuButtons + 5, R.drawable.triangle_pressed);
			
	        // Number images skip 5, matching the offset used in GetTextureID.
	        CreateTexture(gl,Tex_FirstNumber,R.drawable.b1);
	        CreateTexture(gl,Tex_FirstNumber+1,R.drawable.b2);
	        CreateTexture(gl,Tex_FirstNumber+2,R.drawable.b3);
	        CreateTexture(gl,Tex_FirstNumber+3,R.drawable.b4);
	        CreateTexture(gl,Tex_FirstNumber+4,R.drawable.b6);
	        CreateTexture(gl,Tex_FirstNumber+5,R.drawable.b7);
	        CreateTexture(gl,Tex_FirstNumber+6,R.drawable.b8);
	        CreateTexture(gl,Tex_FirstNumber+7,R.drawable.b9);
	      
	        
	        CreateTexture(gl,Tex_CircleImg,R.drawable.circle);
	        CreateTexture(gl,Tex_TriangleImg,R.drawable.triangle);
	        CreateTexture(gl,Tex_SquareImg,R.drawable.square);
	        CreateTexture(gl,Tex_RombusImg,R.drawable.rombus);
	        CreateTexture(gl,Tex_StarImg,R.drawable.star);
 
	        CreateTexture(gl,Tex_More,R.drawable.perenos);
	        CreateTexture(gl,Tex_Border,R.drawable.click);
	        
	        CreateTexture(gl,Tex_Scroller,R.drawable.scroller);
	        CreateTexture(gl,Tex_NotBad,R.drawable.notbad);
	        
	        CreateTexture(gl,Tex_Help,R.drawable.help);
	        CreateTexture(gl,Tex_HelpP, R.drawable.help_pressed);
	        CreateTexture(gl,Tex_HelpScreen, R.drawable.help1page_1475_946);
	        CreateTexture(gl,Tex_HelpScreen + 1, R.drawable.help2page_1475_946);
	        CreateTexture(gl,Tex_HelpScreen + 2, R.drawable.help3page_1475_946);
	        CreateTexture(gl,Tex_HelpScreen + 3, R.drawable.help4page_1475_946);

	    }
	 
	   /**
	    * Decodes one drawable and uploads it into the texture name at TextureIndex, which must be
	    * below NumTextures. The nearest filtering set here stays in place for the background,
	    * while DrawLogo and DrawRelRect switch the bound texture to linear on each draw.
	    */
	   public void CreateTexture(GL10 gl, int TextureIndex, int ResourceIndex)
	   {
	        // Decode the bitmap resource
		   Bitmap bmp = BitmapFactory.decodeResource(AppContext.getResources(), ResourceIndex);


	        // Bind the Texture
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureNames[TextureIndex]);

	        // Use Android GLUtils to specify a two-dimensional texture image from our bitmap
	        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
	        // Nearest filtered texture
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

	        // Clean up
	        bmp.recycle();
	    }
	   /**
	    * Ends the splash early; only ResetLogo shows it again.
	    */
	   public void HideLogo() {
		   LogoVisible=false;
	   }
	   
	   /**
	    * Expires the splash lazily: once the display time has passed the flag is cleared for good,
	    * so later calls skip the clock check.
	    */
	   public boolean IsLogoVisible() {
		   if (!LogoVisible) return false;
		   Date CurrentTime = new Date();
		   if (CurrentTime.after(this.LogoDisplayTime)) LogoVisible = false;
		   return LogoVisible;
	   }
	   
	   /**
	    * Draws the splash on the full quad with y scaled by ratio, so it is as tall in pixels as
	    * the surface is wide.
	    */
	   private void DrawLogo(GL10 gl)
	 	 {
		   gl.glMatrixMode(GL10.GL_MODELVIEW);
	        gl.glLoadIdentity();
	        
            gl.glScalef(SplashScale,ratio*SplashScale,1.0f);
	        
	        // bind the previously generated texture
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureNames[Tex_Splash]);
	 	 
	 	 //Set the face rotation
	 	 gl.glFrontFace(GL10.GL_CW);
	 	 
	 	 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
	     gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
	 	 
	 	 //Point to our vertex buffer
	 	 gl.glVertexPointer(2, GL10.GL_FLOAT, 0, ScreenRectPosBuffer);
	 	 gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ScreenRectTexBuffer);

	 	 
	 	 //Draw the vertices as triangles
	 	 gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, ScreenRectIndBuffer);
	 	 }
	
	public void onDrawFrame(GL10 gl)
	{
   	 // The clear colour set on the next line is used from the following frame's clear onward.
   	 gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
   	 //Clear the screen and depth buffer
         gl.glClearColor(0.8515625f, 0.14453125f, 0.11328125f, 0.0f); // clear the color buffer to color this value
         // Blending treats texture colours as already multiplied by alpha. It is set on every
         // frame and replaces the function chosen in onSurfaceChanged.
         gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
         gl.glEnable(GL10.GL_BLEND);
         
         if (IsLogoVisible()) DrawLogo(gl);
         else {
             DrawBackground(gl);
        	 if (MenuVisible) this.DrawMenu(gl);
        	 else this.DrawFrame(gl);
         }
         
         
	}
	/**
	 * Full-screen quad using BackRectTexBuffer, whose coordinates go beyond 1, so the tile repeats
	 * once every Backgroundsize pixels under the default repeat wrap mode.
	 */
	private void DrawBackground(GL10 gl)
	{
	   gl.glMatrixMode(GL10.GL_MODELVIEW);
       gl.glLoadIdentity();
       
       gl.glScalef(1.0f,1.0f,1.0f);
       
       // bind the previously generated texture
	   gl.glBindTexture(GL10.GL_TEXTURE_2D, textureNames[Tex_Back]);
	 
	 //Set the face rotation
	 gl.glFrontFace(GL10.GL_CW);
	 
	 //Point to our vertex buffer
	 gl.glVertexPointer(2, GL10.GL_FLOAT, 0, ScreenRectPosBuffer);
	 gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, BackRectTexBuffer);
	 
	 //Draw the vertices as triangles
	 gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, ScreenRectIndBuffer);
	}
	

	/**
	 * Draws the visible part of the board, applying and clamping the scroll, or draws the win
	 * picture when the board has no rows.
	 */
	@SuppressLint("FloatMath")
	private void DrawFrame(GL10 gl)
	{
		if (Logic.GetRowCount()!=0) {
		WinPlayed = false;
		// Half the row pitch along GL x; rows advance by twice this amount.
		float StoneVisibleHeight =StoneRelativeHeight * StoneVisiblePartY;
		// Number of rows that fit across the 2-unit axis; for example, StoneVisibleHeight 0.0644
		// gives floor(15.5) = 15.
		int VerticalCapacity = (int) Math.floor(1/StoneVisibleHeight);
		// Largest scroll that keeps the last row on screen. With fewer rows than fit, this goes
		// negative and the lower clamp below wins, so Scroll ends at 0.
		float MaxScroll = (GetRowCount() - VerticalCapacity) * StoneVisibleHeight + BorderWidth*ratio ;
		float fScroll = Scroll;
		fScroll += inertia;
		if (fScroll>MaxScroll) {
			fScroll = MaxScroll;
			// The bump sound plays only if the board was still moving when it hit the limit.
			if (Math.abs(inertia)>0.001f) game_sound.scroll_end();
			inertia = 0;
		}
		if (fScroll<0.0f){
			fScroll=0;
			if (Math.abs(inertia)>0.001f) game_sound.scroll_end();
			inertia = 0;
		}
		Scroll = fScroll;
		
		
		// First row drawn, with two rows of margin: fScroll 0.35 and pitch 0.1 give ceil(3.5)-2 =
		// 2.
		int firstvisiblerow = (int) Math.ceil(fScroll/StoneVisibleHeight)-2;
		if (firstvisiblerow<0) firstvisiblerow = 0;
		float VerticalIncrement = StoneVisibleHeight*2;
		// GL x centre of firstvisiblerow before scrolling; row 0 sits against the right edge,
		// inset by the border.
		float offsetY = 1.0f - (StoneVisibleHeight+2*BorderWidth/ratio) - firstvisiblerow*VerticalIncrement ;
		// At most VerticalCapacity+2 rows, and never negative.
		int visiblerowcount = Math.min(Math.max(0, this.GetRowCount()-firstvisiblerow), VerticalCapacity+2);
		
		for (int j=firstvisiblerow;j<visiblerowcount+firstvisiblerow+1;j++) {
			// Columns start near the top of GL y and step down 0.2128 GL units, which is 0.1064 of
			// the height, the same pitch GetStoneColumn divides by.
			float offsetX = 0.8500426f;
			for (byte i=0;i<9;i++) {
				byte num = Logic.Get(i,j);
				// Empty cells draw nothing but still advance the column position.
				if (num==0){
					offsetX -= 0.21276595f;
					continue;
				}
				int TexID = GetTextureID(num);		


					// Scroll is a width fraction, so doubling it gives GL units; rows move right
					// as Scroll grows.
					float Y = offsetY+2*fScroll;
					DrawRelRect(gl,TexID,StoneRelativeHeight,StoneRelativeWidth,Y,offsetX,true);

					// The border is drawn after the stone so it lies on top.
					if ((j == this.SelectedRow)&&(i == this.SelectedColumn)) {
						DrawRelRect(gl,this.Tex_Border,StoneRelativeHeight,StoneRelativeWidth,Y,offsetX,true);
					}
				offsetX-=0.21276595f;
			}
			offsetY-=VerticalIncrement;
		}
	
	// Per-frame decay of the fling; tiny values snap to zero, which also hides the scroll bar.
	inertia *= 0.9f;		
	if (Math.abs(inertia)<0.005f) inertia = 0;
	if (Scrolling||(Math.abs(inertia)>0.005f)) {
		// Maps Scroll from 0..MaxScroll to 1..-1, so halfway gives 0. The result is scaled so the
		// bar stays on screen.
		float sPosition = (MaxScroll - Scroll) * 2 / MaxScroll - 1 ;
		DrawScrollBar(gl,sPosition*(1-StoneRelativeWidth));
	}
	}
	else {
		// The win sound plays once per win: a board with rows clears WinPlayed.
		if (!WinPlayed) {
			WinPlayed = true;
			game_sound.final_effect();	
		}
		// Win picture at a sideways 1475:1005 aspect. If it is too wide, w is capped at 0.85 and h
		// is scaled by the same factor, since 0.7225 is 0.85 squared.
		float h = 0.85f;
		float w = h*ratio * 1475/1005;
		if (w>0.85f) {
			h=0.7225f/w;
			w=0.85f;
		}
		DrawRelRect(gl,Tex_NotBad,h,w,0,0,true);
	}
	}
	private void DrawScrollBar(GL10 gl, float shift)
	{
		if (this.IsLogoVisible()) return;
		if (this.MenuVisible) return;
		// The scroller runs along the bottom edge, at GL y -0.98.
		DrawRelRect(gl,Tex_Scroller,StoneRelativeHeight,0.017f,shift,-0.98f,true);
	}
	

	/**
	 * Draws four main buttons centred on the vertical midline and spaced ButtonInterval apart
	 * along GL x, plus sound, shape and help buttons near the left edge. Each button shows its
	 * pressed texture when PressedButton matches its index.
	 */
	private void DrawMenu(GL10 gl)
	{
		if (HelpPage == 0) {
		this.DrawRelRect(gl,Tex_Button + 2 + (PressedButton!=2?0:NumMenuButtons),ButtonHeight,ButtonWidth,0,0,true);
		DrawRelRect(gl,Tex_Button + 3 + (PressedButton!=3?0:NumMenuButtons),ButtonHeight,ButtonWidth,-ButtonInterval,0,true);		
		DrawRelRect(gl,Tex_Button + 1 + (PressedButton!=1?0:NumMenuButtons),ButtonHeight,ButtonWidth,ButtonInterval,0,true);		
		DrawRelRect(gl,Tex_Button + (PressedButton!=0?0:NumMenuButtons),ButtonHeight,ButtonWidth,2*ButtonInterval,0,true);

		// The sound and shape buttons also show their second texture when sound is off or shape
		// mode is on, and pressing them shows the opposite image.
		DrawRelRect(gl,Tex_Button + 4 + (((PressedButton == 4) ^ (!game_sound.IsActive())) ?NumMenuButtons:0),ButtonHeight,ButtonHeight*ratio,-1+ButtonHeight*1.5f,1-ButtonHeight*1.5f*ratio,true);
		DrawRelRect(gl,Tex_Button + 5 + ((PressedButton == 5)^ShapeMode?NumMenuButtons:0),ButtonHeight,ButtonHeight*ratio,(-1+ButtonHeight*1.5f),1-ButtonHeight*4*ratio,true);
		DrawRelRect(gl,(PressedButton!=6)?Tex_Help:Tex_HelpP,ButtonHeight,ButtonHeight*ratio,(-1+ButtonHeight*1.5f),-1+ButtonHeight*1.5f*ratio,true);

		}
		else {
			// Help page at the 1475:946 image aspect, using the same fit rule as the win picture.
			float h = 0.85f;
			float w = h*ratio * 1475/946;
			if (w>0.85f) {
				h=0.7225f/w;
				w=0.85f;
			}
			DrawRelRect(gl,Tex_HelpScreen + HelpPage - 1,h,w,0,0,true);
		}
	}
	
	/**
	 * Scales the unit quad so w and h are half-extents along GL x and GL y, then centres it at (x,
	 * y). The filter is set on the bound texture, so it persists for later draws of that texture.
	 */
	private void DrawRelRect(GL10 gl,int texture, float w, float h,float x, float y,boolean filter)
	{
		
		   gl.glMatrixMode(GL10.GL_MODELVIEW);
	        gl.glLoadIdentity();
	        
	        gl.glTranslatef(x,y,0.0f);
	        gl.glScalef(w,h,1);
	        
	        // bind the previously generated texture
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureNames[texture]);
		 
		 //Set the face rotation
		 gl.glFrontFace(GL10.GL_CW);
		 
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, (filter?GL10.GL_LINEAR:GL10.GL_NEAREST));
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, (filter?GL10.GL_LINEAR:GL10.GL_NEAREST));

		 
		 //Point to our vertex buffer
		 gl.glVertexPointer(2, GL10.GL_FLOAT, 0, ScreenRectPosBuffer);
		 gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ScreenRectTexBuffer);
		 
		 
		 //Draw the vertices as triangles
		 gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, ScreenRectIndBuffer);
	}
	/**
	 * Hit-tests a touch given in pixels against the menu layout and returns 0..6, or -1 for no
	 * button. Touch y grows downward while GL y grows upward, so the side tests mirror the drawn
	 * y: sound and shape near NormY = -1 are at the top, and help near +1 is at the bottom.
	 */
	public int GetMenuButton(float X, float Y){
		float NormX = (X/Width) * 2 - 1;
		float NormY = (Y/Height) * 2 - 1;

		if (Math.abs(NormY) < ButtonWidth){		
		  if (Math.abs(NormX - ButtonInterval*2.0f) < ButtonHeight) return 0;
		  if (Math.abs(NormX - ButtonInterval) < ButtonHeight) return 1;
		  if (Math.abs(NormX) < ButtonHeight) return 2;
		  if (Math.abs(ButtonInterval + NormX) < ButtonHeight) return 3;
		}
		// side buttons: sound, shape mode, help
		if (Math.abs(NormX + 1 - ButtonHeight * 1.5) < ButtonHeight) {
			if (Math.abs(NormY + 1 - (ButtonHeight * 1.5* ratio) )<ButtonHeight*ratio) return 4;
			if (Math.abs(NormY + 1  - 4 * ButtonHeight * ratio )<ButtonHeight*ratio) return 5;
			if (Math.abs(NormY - 1  + ButtonHeight * 1.5 * ratio )<ButtonHeight*ratio) return 6;
		}
		return -1;
	}

	@SuppressLint("FloatMath")
	public int GetStoneRow(float X) {
		// Pixels from the right edge, plus the scrolled distance, minus the border, divided by the
		// row pitch in pixels. For example, Width 1280 and ratio 1.6 give a pitch of about 82 px
		// and a border of 28 px, so X = 1100 with no scroll gives (180-28)/82, which is row 1.
		float distanceX = Width - X + Scroll*Width - BorderWidth*Width;
		return (int) Math.floor(distanceX/(Width*StoneRelativeHeight *StoneVisiblePartY)) ;
	}
	@SuppressLint("FloatMath")
	public int GetStoneColumn(float Y) {
		// Height fraction below the top border; each column covers 0.1064 of the height. For
		// example, Y = 300 on an 800 px surface gives (0.375-0.0218)/0.1064 = 3.32, which is
		// column 3.
		float snY = Y/Height- BorderWidth;
		if (snY < 0) return -1;
		return (int) Math.floor(snY/0.10638297f);
	}

	
	/**
	 * All GL state and sizes are set up here rather than in onSurfaceCreated. GLSurfaceView calls
	 * this after creating the surface and after every size change, so textures and buffers are
	 * rebuilt each time.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
	 Width = width;
 	Height = height;   
	// s follows screen x with height/256 repeats and t follows screen y with width/256, matching
	// the sideways layout. These values must be filled before PrepareResources copies them.
	BackgroundVerticesTexData[0] = 0.0f;
	BackgroundVerticesTexData[1] = (float)width/Backgroundsize;
	BackgroundVerticesTexData[2] = (float)height/Backgroundsize;
	BackgroundVerticesTexData[3] = (float)width/Backgroundsize;
	BackgroundVerticesTexData[4] = 0.0f;
	BackgroundVerticesTexData[5] = 0.0f;
	BackgroundVerticesTexData[6] = (float)height/Backgroundsize;
	BackgroundVerticesTexData[7] = 0.0f;
	     // Sets the current view port to the new size.
         gl.glViewport(0, 0, width, height);
     	 PrepareResources(gl);
	     
	 	 //Enable the vertex array state
	 	 gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	 	 gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	 	 
	 	 //Enable texturing
	 	 gl.glEnable(GL10.GL_TEXTURE_2D);
	 	 
	 	//Enable the blending
	 	 gl.glEnable(GL10.GL_BLEND);
	 	 gl.glBlendFunc(GL10.GL_ONE, GL10.GL_SRC_COLOR);
	 	 
	     ratio = (float)width/(float)height;

	     // Makes stones square in pixels: a GL x half-extent of 0.1089/ratio covers as many pixels
	     // as 0.1089 along GL y.
	     StoneRelativeHeight = StoneRelativeWidth/ratio;

	 	 
	     // For a 1280x800 surface: min(0.1, 107/1280) = 0.0836, and the width is 0.0836*512/107 =
	     // 0.40. The height is then divided by 1.6 to give 0.052 along GL x, and the interval is
	     // min(0.1375, 0.157) = 0.1375.
	     ButtonHeight =  Math.min(0.1f,pButtonHeight/(float)width);
	     ButtonWidth = ButtonHeight * pButtonWidth / (float)pButtonHeight;
	     ButtonHeight/=ratio;
	     ButtonInterval = Math.min(0.22f/ratio,ButtonHeight*3);
		 // On landscape surfaces, all three values shrink by the same factor when 1.2 times
		 // ButtonWidth exceeds height.
		 if (width>height) {
			 float factor = ButtonWidth/height;
			 factor*=1.2;
			 if (factor>1.0f) {
				 ButtonHeight/=factor;
				 ButtonWidth/=factor;
				 ButtonInterval/=factor;
			 }
		 }

	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	}
	/**
	 * Shows the splash again for a full display period starting now.
	 */
	public void ResetLogo() {
		LogoVisible = true;
        LogoDisplayTime.setTime((new Date()).getTime() + LogoDisplayPeriod);
	}
	
}
