/*
 * Keeps the app's jokes in a local SQLite database. On first creation it builds the joke table and
 * a one-row table holding the last applied web update number, then loads every joke from a raw
 * text resource and reports progress as rows go in. Later calls append jokes fetched from the web,
 * toggle and read a favourite flag, and run a filtered search. The text, category and favourite
 * conditions for that search live in public fields that callers set before calling getResults.
 * Nearly every method checks whether the database it got is open and, if not, reopens the same
 * file through the activity's application context.
 */
package src.vicevi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Vector;

public class DatabaseHandler extends SQLiteOpenHelper {
	 
    // SQLite database version
    private static final int DATABASE_VERSION = 4;
    
    // SQLite Database Name
    private static final String DATABASE_NAME = "viceviDb";
    
	//adding variable to reference CoreActivity and context
	Context context;
	/**
	 * Used for toasts, for reopening the database and for the fill task's progress bar, so it must
	 * not be null when those methods run.
	 */
	CoreActivity activity;
    
    // objects table name
    private static final String TABLE_VIC = "vic";
         
    
    // vic Table Columns names
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CATEGORY = "category";
    private static final String COLUMN_TEXT_VICA = "text";
    private static final String COLUMN_FAVORIT = "favorit";
    /**
     * Insert time in milliseconds. Bundled jokes get 0 and web jokes the current time, so the
     * descending sort in getResults puts web jokes first.
     */
    private static final String COLUMN_VRIJEME = "vrijeme";
    
    //uvjeti za search
    public  String uvjetText = "";
    /**
     * Search conditions read by getResults. An empty string drops the text or category condition
     * and null drops the favourite condition, so a fresh handler searches only categories
     * containing crni_humor.
     */
    public  String uvjetKategorija = "crni_humor";
    public  Integer uvjetFavorit = null;
    /**
     * Counts rows inserted by createVicevi and createNoveViceve on this instance. Those methods
     * never reset it, and the fill task reads it to move the progress bar.
     */
    public int insertedRows = 0;

  //TABELA ZA ZNATI KOJI JE ZADNJI UPDATE VICEVA SA INTERNETA
    //tablicaUPDATE
    	private static final String TABLE_UPDATE = "tablicaUpdate";
    	/**
    	 * The update table has one integer column holding the last update number from the site
    	 * that is already stored.
    	 */
    	private static final String COLUMN_ZADNJI_ID_UPDATE = "zadnjiUpdate";
    
    //rezultati procitani iz baze
    List<Vic> rezultati;  
    



	public DatabaseHandler(Context context,CoreActivity activity ) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context; 
        this.activity=activity;
    }
    
    
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. Both tables must exist before
        // createVicevi, which writes into each.
        String CREATE_VIC_TABLE = "CREATE TABLE " + TABLE_VIC + "("
        		+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_CATEGORY + " TEXT,"
        		+ COLUMN_TEXT_VICA + " TEXT," + COLUMN_FAVORIT + " INTEGER, " + COLUMN_VRIJEME + " INTEGER)";

        db.execSQL(CREATE_VIC_TABLE);
        
        String CREATE_ZADNJI_UPDATE = "CREATE TABLE " + TABLE_UPDATE + " (" + COLUMN_ZADNJI_ID_UPDATE + " INTEGER)";
        db.execSQL(CREATE_ZADNJI_UPDATE);
        
        createVicevi(db);

    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    	//testiram ako postoji tablica
    	if(!db.isOpen())
    	{
    		// Falls back to opening the same file read-write when the handle passed in is closed.
    		db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
    	}
    	try{
    		//Baca iznimku ako ne postoji ova tablica zato u catch stvara istu
    	    db.rawQuery("select count("+ COLUMN_ZADNJI_ID_UPDATE + ") from "+TABLE_UPDATE,null).close();
    	}
    	catch (SQLException e)
    	{
    		// The catch seeds the new table with 0, matching the row onCreate writes, so
    		// getZadnjiUpdate returns 0 rather than -1 after the upgrade.
    		String CREATE_ZADNJI_UPDATE = "CREATE TABLE " + TABLE_UPDATE + " (" + COLUMN_ZADNJI_ID_UPDATE + " INTEGER)";
            db.execSQL(CREATE_ZADNJI_UPDATE);
            ContentValues values = new ContentValues();
            values.put(COLUMN_ZADNJI_ID_UPDATE, 0);
            db.insert(TABLE_UPDATE,null,values);
    	}
    	
    	//dodam stupac vrijeme u tablicu vica
    	try{
    		//Baca iznimku ako ne postoji ovaj stupac zato u catch dodaje ovaj stupac
    	    db.rawQuery("select count (" + COLUMN_VRIJEME + ") from " + TABLE_VIC,null).close();
    	}
    	catch (SQLException e)
    	{
            String DODAJ_VRIJEME = "ALTER TABLE " + TABLE_VIC + " ADD COLUMN " + COLUMN_VRIJEME + " INTEGER";
            if(!db.isOpen())
        	{
        		db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        	}
            // Existing rows get time 0, so they sort after any joke added later with a real
            // timestamp.
            db.execSQL(DODAJ_VRIJEME);
            ContentValues values = new ContentValues();
            values.put(COLUMN_VRIJEME, 0);
            db.update(TABLE_VIC, values,null, null);
    	}    	
    	

    }
    /**
     * Resource format: a line containing KATEGORIJA_ starts a category, blank lines are skipped,
     * and every other line is one joke in the current category. Jokes before the first category
     * line are stored with an empty category.
     */
    public void createVicevi(SQLiteDatabase db)
    {
		try {
			if(!db.isOpen())
			{
				db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
			}
			
			String kategorijaVica = "";
		    String strLine;

			InputStream in = context.getResources().openRawResource(R.raw.vicevi);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			// One ContentValues is reused. Each insert puts the same four keys, so no value from
			// an earlier joke is left behind.
			ContentValues values = new ContentValues();
			while ((strLine = br.readLine()) != null) {
				if(strLine.contains("KATEGORIJA_"))
				{
					// Takes everything after the first underscore, keeping any later ones, so
					// KATEGORIJA_crni_humor gives crni_humor.
					kategorijaVica=strLine.substring(strLine.indexOf("_")+1,strLine.length());
				}
				else if(strLine.equals(""))
				{
					continue;
				}
				else
				{
					values.put(COLUMN_CATEGORY,kategorijaVica);
					values.put(COLUMN_TEXT_VICA, strLine);
					values.put(COLUMN_FAVORIT, 0);
					values.put(COLUMN_VRIJEME, 0);
					db.insert(TABLE_VIC, null, values);
					insertedRows++;
					// Each insert advances the shared counter and pushes it straight to the fill
					// task's progress bar.
					activity.getFd().progressUpdate(insertedRows);
				}
			    }
			br.close();

			//postavim ZADNJI UPDATE na 0: znaci da nemam nijedan update
				ContentValues values1 = new ContentValues();
				values1.put(COLUMN_ZADNJI_ID_UPDATE, 0);
				// Writes the single update row with 0, which createNoveViceve later overwrites.
				db.insert(TABLE_UPDATE, null,values1);
			
				

			} catch (IOException e) {
				// A read failure is only printed. The jokes inserted so far stay, and the update
				// row is not written.
				e.printStackTrace();
			}

    }
    
    /**
     * Vrati ID zadnjeg novog vica sa interne stranice dodanog u bazu
     */
    public int getZadnjiUpdate()
    {
    	int rez;
    	
        String selectQuery = "SELECT " + COLUMN_ZADNJI_ID_UPDATE + " FROM " + TABLE_UPDATE;
        
        SQLiteDatabase db = this.getReadableDatabase();
		if(!db.isOpen())
		{
			db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
		}
        Cursor cursor = db.rawQuery(selectQuery, null);
        // -1 means the update table has no row; otherwise the first row's value is returned.
        rez=-1;

        if (cursor.moveToFirst()) {
        	rez=cursor.getInt(0);
        }
        cursor.close();
        return rez;
    }
    
    /**
     * Stores each string as a new joke in the Novi vicevi category, stamped with the current time
     * so getResults lists it first. It then overwrites the update row with the number held in
     * MyApplication, which also happens when the list is empty.
     */
    public void createNoveViceve(List<String> lista)
    {
    	SQLiteDatabase db=this.getWritableDatabase();
        if(!db.isOpen())
		{
        	System.out.println("Recreating database*********");
    		db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
		}
		
    	
        System.err.println("ZAPOCEO DODAVANJE");
        
    	ContentValues values = new ContentValues();
    	int zadnjiUpdate=getZadnjiUpdate();
    	
    	//Prolazim kroz listu stringova koje trebam dodati kao vicevi, jer su to novi vicevi sa interneta
    	for(String linija : lista)
    		{
    			values.put(COLUMN_CATEGORY,"Novi vicevi");
    			values.put(COLUMN_TEXT_VICA, linija);
    			values.put(COLUMN_FAVORIT, 0);
    			values.put(COLUMN_VRIJEME, System.currentTimeMillis());
    	    	if(!db.isOpen())
    			{
    	    		System.out.println("Recreating database*********");
    	    		db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
    			}
    	    	db.insert(TABLE_VIC, null, values);
    	    	zadnjiUpdate ++;
    	    	insertedRows++;
    		}
    	
    	// stavim u TABELU_UPDATE podatak o zadnjem update-u
		values = new ContentValues();
		values.put(COLUMN_ZADNJI_ID_UPDATE, activity.myApplication.zadnjiBrojUpdateaSaStranice);
		// With no WHERE this rewrites every row of the update table, which onCreate and onUpgrade
		// each seed with one row. If no row exists, nothing is written.
		db.update(TABLE_UPDATE, values,null, null);
   
	    System.err.println("ZAVRSIO DODAVANJE, ukupno insertirano:"+insertedRows);

    }
    
    //returna trenutno stanje(da li je vic postao favorit ili ne)
    public int setFavorit(int id)
    {
		// Id 0 means no joke: nothing changes and 0 is returned, since AUTOINCREMENT ids start at
		// 1.
		if(id==0)
		{
			return 0;
		}

		SQLiteDatabase db=this.getWritableDatabase();
        if(!db.isOpen())
		{
        	System.out.println("Recreating database*********");
    		db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
		}
		
		// Reads the current flag. When no row has this id, rezultat stays null, nothing is updated
		// and 0 is returned.
		Cursor cursor = db.rawQuery("select "+ COLUMN_FAVORIT + " from " + TABLE_VIC + " where " + COLUMN_ID + "="+id,null);
		Integer rezultat=null;
		if (cursor.moveToFirst()) {
		 rezultat = cursor.getInt(0);
		}
		int stanje = 0;
		if(rezultat!=null)
		{
			ContentValues val = new ContentValues();
			// Flips the flag: 0 becomes 1 and any other value becomes 0. The returned stanje is
			// the new value, so a joke going from 0 to 1 returns 1.
			if(rezultat==0)
			{
				val.put(COLUMN_FAVORIT, 1);
				Toast.makeText(activity, "Vic dodan u favorite", Toast.LENGTH_SHORT).show();
				stanje = 1;
			}
			else
			{
	            val.put(COLUMN_FAVORIT, 0);
				Toast.makeText(activity, "Vic maknut iz favorita", Toast.LENGTH_SHORT).show();
				stanje = 0;
			}
			if(!db.isOpen())
			{
				db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
			}
            db.update(TABLE_VIC, val ,COLUMN_ID+"="+id,null);
            System.err.println("UPDATED VIC_"+COLUMN_ID+":"+id+" "+COLUMN_FAVORIT+"="+val.get(COLUMN_FAVORIT) );
		}
		cursor.close();
		return stanje;
    }
    
 
    // dodavanje novog vica
    public void addVic(Vic vic) {
        // Unlike the other inserts, this does not set vrijeme, so the row gets NULL there. SQLite
        // sorts NULL lowest, so the descending order in getResults puts it last.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(COLUMN_CATEGORY, vic.getKategorija()); // Value
        values.put(COLUMN_TEXT_VICA, vic.getTekst()); // Value
        values.put(COLUMN_FAVORIT, vic.getFavorit());
        // Inserting Row
        db.insert(TABLE_VIC, null, values);
        //2nd argument is String containing nullColumnHack
    }
    
    public int isFavorit(int idVica) {
    	int van;
    	
        String selectQuery = "SELECT " + COLUMN_FAVORIT+ " FROM " + TABLE_VIC + " where " + COLUMN_ID + "="+idVica ;
        SQLiteDatabase db = this.getWritableDatabase();
		if(!db.isOpen())
		{
			db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
		}
 
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Returns 0 when no joke has this id, the same as for a joke that is not a favourite.
        van=0;

        if (cursor.moveToFirst()) {
            	van=cursor.getInt(0);
        }
        
        cursor.close();
		
        return van;
    }
    
    public List<Vic> getResults() {
    	// Clears the previous list in place before replacing it, so a caller still holding the
    	// list from an earlier call sees it emptied.
    	if(rezultati!=null && rezultati.size()>0)
    	{
    		rezultati.clear();
    	}
        rezultati = new Vector<Vic>();
        String selectQuery = "SELECT * FROM " + TABLE_VIC;
        
        String uvjeti="";
        // vrijednosti za parametre upita
        List<String> argumenti = new Vector<String>();
        
        //ako je uvjetText prazan, ne zelim da u WHERE bude nista
        if(!uvjetText.equals(""))
        {
        	// Text and category match case-insensitively anywhere in the value, with upper() on
        	// both sides. With the defaults (empty text, crni_humor, null favourite) the WHERE
        	// becomes upper(category) like ? bound to %CRNI_HUMOR%.
        	uvjeti = " upper(" + COLUMN_TEXT_VICA + ") like ? ";
        	argumenti.add("%" + uvjetText.toUpperCase() + "%");
        }
        if(!uvjetKategorija.equals(""))
        {
        	//ako je uvjeti prazan onda samo nastavljam,ali ako nije moram uvjet prefiksati sa 'and'
        	if(uvjeti.equals(""))
        		uvjeti +=" upper(" + COLUMN_CATEGORY + ") like ?";
        	else
        		uvjeti +=" and  upper(" + COLUMN_CATEGORY + ") like ? ";
        	argumenti.add("%" + uvjetKategorija.toUpperCase() + "%");
        }
        // The favourite condition goes into the SQL as a number rather than as a bound value, so
        // argumenti holds only the text and category values, in that order, matching the ? marks.
        if(uvjetFavorit!=null)
        {
        	//ako je uvjeti prazan onda samo nastavljam,ali ako nije moram uvjet prefiksati sa 'and'
        	if(uvjeti.equals(""))
        		uvjeti += COLUMN_FAVORIT+"="+uvjetFavorit;
        	else
        		uvjeti += " and " + COLUMN_FAVORIT+"="+uvjetFavorit;	
        }
        if(!uvjeti.equals("") )
        	selectQuery += " where "+ uvjeti;
        //moram sortirati po vrijeme DESC, zbog novih viceva,
        //ako se doda neki novi vic on se dodaje sa vremenom trenutka u milisekundama
        selectQuery+=" order by " + COLUMN_VRIJEME + " desc ";

        
        System.err.println("SELECT: "+selectQuery);
 
        SQLiteDatabase db = this.getWritableDatabase();
		if(!db.isOpen())
		{
			db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
		}
		
        Cursor cursor = db.rawQuery(selectQuery, argumenti.toArray(new String[argumenti.size()]));
 
        // looping rows and adding to list
        if (cursor.moveToFirst()) {
            // Columns are read by position: 0 is id, 1 category, 2 text and 3 the favourite flag
            // as a string, and vrijeme is not read. ALTER TABLE appends vrijeme at the end, so
            // these positions also hold on upgraded databases.
            Vic rezultat = new Vic(cursor.getInt(0),cursor.getString(1), cursor.getString(2),cursor.getString(3));

            rezultati.add(rezultat);

            while (cursor.moveToNext()) {
                Vic rezultat2 = new Vic(cursor.getInt(0),cursor.getString(1), cursor.getString(2),cursor.getString(3));

                // Adding vic to list
                rezultati.add(rezultat2);
            }
        }

		Log.e("UKUPNO_REZULTATA:",rezultati.size()+"");
        
        cursor.close();
 
        // return  list
        return rezultati;
    }
 
    // Getting vics Count
    public int getResultCount() {
        String countQuery = "SELECT  * FROM " + TABLE_VIC;
        SQLiteDatabase db = this.getReadableDatabase();
		if(!db.isOpen())
		{
			db=activity.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
		}
		
        // Counts every joke by fetching all rows, ignoring the search conditions.
        Cursor cursor = db.rawQuery(countQuery, null);
        int rez = cursor.getCount();
        cursor.close();
 
        // return count
        System.err.println("UKUPNO REZULTATA:"+rez);
        return rez;
    }


public String getUvjetText() {
	return uvjetText;
}


public void setUvjetText(String uvjetText) {
	this.uvjetText = uvjetText;
}


public String getUvjetKategorija() {
	return uvjetKategorija;
}


public void setUvjetKategorija(String uvjetKategorija) {
	this.uvjetKategorija = uvjetKategorija;
}


public Integer getUvjetFavorit() {
	return uvjetFavorit;
}


public void setUvjetFavorit(Integer uvjetFavorit) {
	this.uvjetFavorit = uvjetFavorit;
}

public int getInsertedRows() {
	return insertedRows;
}


public void setInsertedRows(int insertedRows) {
	this.insertedRows = insertedRows;
}



}
