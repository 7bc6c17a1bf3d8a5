/*
 * Wraps one SoundPool, loads nine clips from raw resources when constructed, and plays one of them
 * for each named game event unless muted. Every play method uses full volume on both channels,
 * priority 1, no loop and normal rate, and swallows any exception. On and Off only set the mute
 * flag, which IsActive reports inverted.
 */
package com.game.numerics_full;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Sound {
	private SoundPool sp;
	private boolean Mute;
	private int onScrollEnd;
	private int onButtonClick;
	private int onDropStone;
	private int onPickStone;
	private int onNext;
	private int onHelp;
	private int onExit;
	private int onWin;
	private int onDeleteLine;
	
	public Sound(Context App){
		// At most 15 clips sound at once, on the music stream.
		sp = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
		Mute = false;
		onScrollEnd  = 0;
		onButtonClick= 0;
		onDropStone  = 0;
		onPickStone  = 0;
		onNext		 = 0;
		onHelp		 = 0;
		onExit		 = 0;
		onWin		 = 0;
		onDeleteLine = 0;
		
		// load returns the ID that play needs; loading continues in the background, so a play
		// right after construction may be silent.
		onScrollEnd = sp.load(App, R.raw.scroll_end, 1);
		// The stone_remove clip is kept in onDropStone and played by stone_remove().
		onDropStone = sp.load(App, R.raw.stone_remove, 1);
		//*****************************************ONDropStone  ***************************************************
		onButtonClick = sp.load(App, R.raw.button_click, 1);
		// The stone_select clip is kept in onPickStone and played by stone_select().
		onPickStone = sp.load(App, R.raw.stone_select, 1);
		//*************************************onPickStone*******************************
		onNext = sp.load(App, R.raw.next, 1);
		//**************************Нажали на 10***********************************
		onHelp = sp.load(App, R.raw.help, 1);
		onExit = sp.load(App, R.raw.exit, 1);
		onWin = sp.load(App, R.raw.final_effect, 1);
		onDeleteLine = sp.load(App, R.raw.delite_line, 1);
		//****************************удалили строчку
	}

	/**
	 * Calling it when already unmuted changes nothing, and Off likewise.
	 */
	public void On(){
		if (Mute)
			Mute=false;
	}
	public void Off(){
		if (!Mute)
			Mute=true;
	}
	public boolean IsActive(){
		return !Mute;
	}
	public void scroll_end(){
		if (!Mute)
			try {
				// Arguments are left and right volume, priority, loop count 0 for a single play,
				// and playback rate.
				sp.play(onScrollEnd, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
	public void stone_remove(){
		if (!Mute)
			try {
				sp.play(onDropStone, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
				
			}
	}
	public void button_click(){
		if (!Mute)
			try {
				sp.play(onButtonClick, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
	public void stone_select(){
		if (!Mute)
			try {
				sp.play(onPickStone, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
	public void next(){
		if (!Mute)
			try {
				sp.play(onNext, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
	public void help(){
		if (!Mute)
			try {
				sp.play(onHelp, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
	public void exit(){
		if (!Mute)
			try {
				sp.play(onExit, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
	public void final_effect(){
		if (!Mute)
			try {
				sp.play(onWin, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
	/**
	 * GameLogic calls this once for each emptied row it removes, so two rows cleared by one move
	 * play it twice.
	 */
	public void delete_line(){
		if (!Mute)
			try {
				sp.play(onDeleteLine, 1.0f, 1.0f, 1, 0, 1.0f);
			}catch (Exception e){
			}
	}
}
