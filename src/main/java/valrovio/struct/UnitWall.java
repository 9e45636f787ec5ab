/*
 * Pairs a wall with its cell so that a list of walls can be serialized to the display.
 */
package valrovio.struct;

import java.io.Serializable;

/**
 * A wall that fills one cell of the grid.
 */
public class UnitWall implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private GWCoordinate m_position = null;
	
	public UnitWall(GWCoordinate position) {
		m_position = position;
	}
	
	public GWCoordinate getPosition() { return m_position; }
}
