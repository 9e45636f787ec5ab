/*
 * Holds a cell's column and row, serializable so it can travel over RMI inside walls, objects and
 * marks.
 */
package valrovio.struct;

import java.io.Serializable;

/**
 * One cell of the grid: x is the column from 0 at the left, y the row from 0 at the top.
 */
public class GWCoordinate implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int m_x = 0;
	private int m_y = 0;
	
	public GWCoordinate(int x, int y) {
		m_x = x;
		m_y = y;
	}
	
	public int getX() { return m_x; }
	public int getY() { return m_y; }
}
