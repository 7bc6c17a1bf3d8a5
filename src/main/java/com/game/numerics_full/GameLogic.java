/*
 * Keeps a board of nine-column byte rows, where 1 to 9 are digits and 0 is a cleared cell, and
 * applies taps to it through Click, which reads and writes the selection held in CurrentRenderer.
 * A matching pair is cleared when only empty cells lie between the two digits in a row, in a
 * column, or across a row break, and rows that become empty are then dropped. Tapping the cell
 * that Get reports as 10 appends a copy of every remaining digit. Backup snapshots the rows for
 * Undo, and Save and Load store them as raw nine-byte records in a private file.
 */
package com.game.numerics_full;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

public final class GameLogic
{
	/**
	 * Each element is one row of nine cells; the methods index columns 0 to 8 without checking the
	 * array length.
	 */
	private volatile List<byte[]> Rows = new Vector<byte[]>();
	/**
	 * Deep copy made by Backup, which Undo puts in place of Rows.
	 */
	private volatile List<byte[]> backupRows = new Vector<byte[]>();
	private Sound game_sound;
	private Context AppContext;
	
	/**
	 * Must be set before Click handles any cell other than the 10 cell; a negative SelectedRow or
	 * SelectedColumn counts as no selection.
	 */
	public numericsRenderer CurrentRenderer;
	
	public GameLogic(Sound sound, Context context)
	{
		game_sound = sound;
		AppContext = context;
	}
	
	public void New18()
	{
		Rows.clear();
		Rows.add(new byte[]{1,2,3,4,5,6,7,8,9});
		Rows.add(new byte[]{1,1,1,2,1,3,1,4,1});
		Rows.add(new byte[]{5,1,6,1,7,1,8,0,0});
		// Snapshotting the fresh layout means Undo cannot reach the board that was there before.
		Backup();
	}
	
	public void New99()
	{
		Rows.clear();
		Rows.add(new byte[]{1,2,3,4,5,6,7,8,9});
		Rows.add(new byte[]{1,1,1,2,1,3,1,4,1});
		Rows.add(new byte[]{5,1,6,1,7,1,8,1,9});
		Rows.add(new byte[]{2,1,2,2,2,3,2,4,2});
		Rows.add(new byte[]{5,2,6,2,7,2,8,2,9});
		Rows.add(new byte[]{3,1,3,2,3,3,3,4,3});
		Rows.add(new byte[]{5,3,6,3,7,3,8,3,9});
		Rows.add(new byte[]{4,1,4,2,4,3,4,4,4});
		Rows.add(new byte[]{5,4,6,4,7,4,8,4,9});
		Rows.add(new byte[]{5,1,5,2,5,3,5,4,5});
		Rows.add(new byte[]{5,5,6,5,7,5,8,5,9});
		Rows.add(new byte[]{6,1,6,2,6,3,6,4,6});
		Rows.add(new byte[]{5,6,6,6,7,6,8,6,9});
		Rows.add(new byte[]{7,1,7,2,7,3,7,4,7});
		Rows.add(new byte[]{5,7,6,7,7,7,8,7,9});
		Rows.add(new byte[]{8,1,8,2,8,3,8,4,8});
		Rows.add(new byte[]{5,8,6,8,7,8,8,8,9});
		Rows.add(new byte[]{9,1,9,2,9,3,9,4,9});
		Rows.add(new byte[]{5,9,6,9,7,9,8,9,9});
		Backup();
	}
	
	public int GetRowCount()
	{
		return Rows.size();
	}
	
	/**
	 * Returns the cell value, 0 outside the board, or 10 for the one cell where the next append
	 * starts: the first empty cell after the last digit of the final row, or column 0 just below
	 * it when that row is full. Example: in the 18 layout the last row ends 8,0,0, so Get(7,2) is
	 * 10 and Get(8,2) is 0.
	 */
	public byte Get(int x,int y){
		byte out;
		
		if (Rows.size()==0)
			out = 0;
		else if (y<0)
			out = 0;
		else if (x<0)
			out = 0;
		else if (x>=9)
			out = 0;
		else 
			try {
				if (x==0 && y==Rows.size() && (Rows.get(Rows.size()-1))[8]!=0)
					out = 10;
				else
				{
					out = 0;
					if (y < Rows.size())
						out= Rows.get(y)[x];
					if (y==Rows.size()-1 && x > 0 && out == 0 && Rows.get(y)[x-1]!=0){
						// A digit further right means this gap is not at the row's end, so the
						// plain 0 is returned.
						for (int i=x;i<9;i++)
							if (Rows.get(y)[i]!=0)
								return out;
						out=10;
					}
				}
			} catch (Exception e)
			{
				out = 0;
			}
		return out;
	}

	/**
	 * Two digits pair when equal or summing to ten, e.g. 3 and 7 or 4 and 4 but not 4 and 5; 0 and
	 * the 10 cell never pair.
	 */
	protected boolean Check(int a,int b)
	{
		if (a==0 ||
			b==0||
			a==10||
			b==10)
				return false;
		else if (a==b||a+b==10)
			return true;
		else
			return false;
	}
	private void Clean()
	{
		boolean line_is_empty;
		// Walks upward so removing row k leaves the indices of rows still to be checked unchanged.
		for(int k=Rows.size()-1;k>=0;k--)
		{
			line_is_empty = true;
			for(int i=0;i<9;i++)
				if (this.Get(i,k)!=0)
					line_is_empty=false;
			if (line_is_empty)
			{
				Rows.remove(k);
				game_sound.delete_line();
			}
			
		}
	}
	/**
	 * Needs at least one row; Click calls it only after Get returned 10, which requires one.
	 */
	private void Duplicate()
	{
		// Collects every digit in reading order before anything is appended, so the copies are not
		// copied again; rowCount*9 is the most digits the board can hold.
		Queue<Byte> AllBytes = new ArrayBlockingQueue<Byte>(this.GetRowCount()*9);
		int i;
		for(int k=0;k<this.GetRowCount();k++)
			for (int j=0;j<9;j++)
				if (Rows.get(k)[j]!=0)
					AllBytes.offer(Rows.get(k)[j]);
		// i becomes the start of the trailing run of zeros in the last row, or 9 if its last cell
		// is filled; for 5,1,6,1,7,1,8,0,0 it is 7.
		i = 9;
		for (int j = 8;j>=0;j--)
			if (Rows.get(this.GetRowCount()-1)[j]==0)
				i=j;
			else
				break;
		
		while (true){
			if (i<9)
			{
				byte NextByte = 0;
				try {
					// Once the queue is empty, poll returns null, unboxing it throws, and NextByte
					// stays 0, so the rest of the row is padded with zeros.
					NextByte = AllBytes.poll();
				}catch (Exception e){
				}
				Rows.get(this.GetRowCount()-1)[i]=NextByte;
				i++;
			}
			else
			{
				// A new row is added only while digits remain. Example: the 18 layout holds 25
				// digits; 2 fill cells 7 and 8 of the last row, and the other 23 make two full
				// rows plus one with 5 digits.
				if (AllBytes.size()>0)
				{
					i = 0;
					Rows.add(new byte[9]);
				}
				else 
				{
					// The snapshot is taken after the append, so Undo does not take the appended
					// digits back off.
					Backup();
					break;
				}
			}
		}
	}
	public void Save()
	{
		try {
			FileOutputStream fOut = AppContext.openFileOutput("numerics.brd",
					Context.MODE_PRIVATE);

			// Rows are written back to back with no header, so the file is nine bytes per row.
			for(int i=0;i<Rows.size();i++)
				fOut.write(Rows.get(i));

			fOut.flush();
			fOut.close();
	   } catch (FileNotFoundException e){
	   } catch (IOException ioe) {
	   }
	}
	public void Load()
	{
		FileInputStream fIn = null;
		try {
		    // A missing file throws here, before Rows.clear, so the current board is kept.
		    fIn = AppContext.openFileInput("numerics.brd");
		    byte[] NewRow;

		    Rows.clear();
		    while (true){
		    	NewRow = new byte[9];
		    	if (fIn.read(NewRow, 0, 9)==-1)
		    		break;
		    	Rows.add(NewRow);
		    }
		    fIn.close();
		} catch (FileNotFoundException e) {
		} catch (IOException ioe) {
			try {
				fIn.close();
			} catch (IOException e) {
			}
		}
		Backup();
	}
	private void Backup()
	{
		byte [] NextRow;
		// Fresh list and arrays each time, so later edits to Rows leave the snapshot as it was.
		backupRows = new Vector<byte[]>();
		for(int row=0;row<Rows.size();row++)
		{
			NextRow = new byte[9];
			for(int col=0;col<9;col++)
			{
				NextRow[col] = Rows.get(row)[col];
			}
			backupRows.add(NextRow);
		}
	}
	public void Undo(){
		// Rows now refers to the backup list itself, and edits change both until the next Backup
		// allocates a new one.
		Rows = backupRows;
	}
	public void Click(int x,int y){ 
		if (x >= 0 && y>=0 && x<=8)
		{
			if (this.Get(x,y) == 10)
			{
				game_sound.next();
				Duplicate();
			}
			else if (y==CurrentRenderer.SelectedRow && x==CurrentRenderer.SelectedColumn)
			{
			}
			else if (CurrentRenderer.SelectedRow >= 0 && CurrentRenderer.SelectedColumn >= 0){
				// Checks the values first; the branches below then check that the two cells are
				// connected.
				if (Check(this.Get(x,y),this.Get(CurrentRenderer.SelectedColumn,CurrentRenderer.SelectedRow)))// START CHECK
				{
					boolean blocked = false;
					// Same row: every cell strictly between must be empty, e.g. columns 2 and 5
					// need columns 3 and 4 to be 0.
					if (y==CurrentRenderer.SelectedRow)
					{
						int x1=Math.min(x,CurrentRenderer.SelectedColumn);
						int x2=Math.max(x,CurrentRenderer.SelectedColumn);
						for (int i=x1+1;i<x2;i++)
							if (this.Get(i,y)!=0){
								blocked = true;
								break;
							}
						if (blocked==false)
						{
							// Snapshot before clearing so Undo restores both digits; Clean may
							// then delete rows and shift indices.
							Backup();
							Rows.get(y)[x]=0;
							Rows.get(CurrentRenderer.SelectedRow)[CurrentRenderer.SelectedColumn]=0;
							game_sound.stone_remove();
							Clean();
						}
						else{
							CurrentRenderer.SelectedColumn = x;
							CurrentRenderer.SelectedRow = y;
							game_sound.stone_select();
							return;
						}
					}
					// For a same-row pair x always differs from the selected column, since tapping
					// the selected cell is handled earlier, so this test and the next both fail.
					if (x==CurrentRenderer.SelectedColumn)
					{
						int y1=Math.min(y,CurrentRenderer.SelectedRow);
						int y2=Math.max(y,CurrentRenderer.SelectedRow);
						for (int i=y1+1;i<y2;i++)
							if (this.Get(x,i)!=0){
								blocked = true;
								break;
							}
						if (blocked==false)
						{
							Backup();
							Rows.get(y)[x]=0;
							Rows.get(CurrentRenderer.SelectedRow)[CurrentRenderer.SelectedColumn]=0;
							game_sound.stone_remove();
							Clean();
						}
						else{
							CurrentRenderer.SelectedColumn = x;
							CurrentRenderer.SelectedRow = y;
							game_sound.stone_select();
							return;
						}
					}
					else if (Math.abs(y-CurrentRenderer.SelectedRow)==1)
					{
						int x1=0;
						int x2=0;
						int y1=0;
						int y2=0;
						
						// Adjacent rows pair across the row break: x1 is the column in upper row
						// y1, x2 the column in lower row y2, and all cells right of x1 and left of
						// x2 must be empty, as for a 3 ending row 4 and a 7 opening row 5.
						if (y>CurrentRenderer.SelectedRow) 
							x1=CurrentRenderer.SelectedColumn; 
						else
							x1=x;
						
						if (y<CurrentRenderer.SelectedRow)
							x2=CurrentRenderer.SelectedColumn;
						else
							x2=x;
						
						y1=Math.min(y,CurrentRenderer.SelectedRow);
						y2=Math.max(y,CurrentRenderer.SelectedRow);
						
						for (int i=x1+1;i<9;i++)
							if (this.Get(i,y1)!=0)
							{
								// Blocked: the tapped cell becomes the selection, with no sound.
								CurrentRenderer.SelectedColumn = x;
								CurrentRenderer.SelectedRow = y;
								return;
							}
						
						for (int i=0;i<x2;i++)
							if (this.Get(i,y2)!=0)
							{
								CurrentRenderer.SelectedColumn = x;
								CurrentRenderer.SelectedRow = y;
								return;
							}
						Backup();
						Rows.get(y)[x]=0;
						Rows.get(CurrentRenderer.SelectedRow)[CurrentRenderer.SelectedColumn]=0;
						game_sound.stone_remove();
						Clean();
					}
				} // END CHECK
				else
					game_sound.stone_select();
				// Reached after a removal, a failed Check, or a pair that shares no row or column
				// and whose rows are not adjacent.
				CurrentRenderer.SelectedColumn = x;
				CurrentRenderer.SelectedRow = y;
			} 
			else
			{
				// Nothing was selected, so this tap only selects.
				CurrentRenderer.SelectedColumn = x;
				CurrentRenderer.SelectedRow = y;
				game_sound.stone_select();
			}
		}
		
	}
}
