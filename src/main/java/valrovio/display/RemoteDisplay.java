/*
 * Remote interface for a display that a client drives over RMI: starting it at a size, stopping
 * it, and pushing walls, objects, agent scores, custom images and marked locations; every call can
 * fail with RemoteException.
 */
package valrovio.display;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;

import valrovio.GWObjectDisplay;
import valrovio.struct.GWCoordinate;
import valrovio.struct.UnitWall;

public interface RemoteDisplay extends Remote {
	
	public void start(int width, int height) throws RemoteException;
	
	public void stop() throws RemoteException;
	
	public void updateWalls(Collection<UnitWall> walls) throws RemoteException;
	
	public void updateObjects(Collection<GWObjectDisplay> objects) throws RemoteException;
	
    public void updateAgentScores(HashMap<String,Double> agentScores) throws RemoteException;
    
    public void updateCustomImages(HashMap<String,byte[]> images) throws RemoteException;

    public void markLocations(Collection<GWCoordinate> coordinates, String message) throws RemoteException;


}
