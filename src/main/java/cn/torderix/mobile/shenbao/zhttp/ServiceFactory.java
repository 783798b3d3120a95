/*
 * Chooses the request entry: each getRequestEntry call builds a new demo or real entry according
 * to NetworkManager's demo flag.
 */
package cn.torderix.mobile.shenbao.zhttp;

public class ServiceFactory {
	
    static NetworkManager manager;
    static RequestEntryIF demoUser;  // DEMO User
    static RequestEntryIF realUser;  // Real User
	
    
    static {
    	 manager = NetworkManager.getInstance();
    }
    
   public static RequestEntryIF getRequestEntry(){
	   return manager.isDemo()?new DemoUserRequestEntry():new RealUserRequestEntry();
   }
    
}
