/*
 * Holds application-wide state shared by the activities: the last update number from the site,
 * which DatabaseHandler stores after adding web jokes, the font size, the joke list, and two
 * counters reset when the process starts.
 */
package src.vicevi;

import android.app.Application;

import java.util.List;
import java.util.Vector;

public class MyApplication extends Application {
    
    int zadnjiBrojUpdateaSaStranice;
    int fontSize=18;
    List<Vic> listaViceva=new Vector<Vic>();
    public int brojPrikazaInterstitial=0;
    public int brojUlazaIzmedjuInterstitial=0;
    
	public  List<Vic> getListaViceva() {
		return listaViceva;
	}
	public  void setListaViceva(List<Vic> listaViceva) {
		this.listaViceva = listaViceva;
	}
	public  int getZadnjiBrojUpdateaSaStranice() {
		return zadnjiBrojUpdateaSaStranice;
	}
	public  void setZadnjiBrojUpdateaSaStranice(int zadnjiBrojUpdateaSaStranice) {
		this.zadnjiBrojUpdateaSaStranice = zadnjiBrojUpdateaSaStranice;
	}
	@Override
	public void onCreate() {
	   super.onCreate();
	 	brojPrikazaInterstitial=0;
	 	brojUlazaIzmedjuInterstitial=0;
	}
}
