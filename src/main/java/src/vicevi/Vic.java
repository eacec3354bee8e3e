/*
 * Data holder for one joke: an id, a category, its text, a favourite flag kept as a string, and a
 * preview. getPreviewText rebuilds the preview from tekst on each call, replacing any value given
 * to setPreviewText.
 */
package src.vicevi;

public class Vic {

	private int id;
	private String kategorija;
	private String tekst;
	private String favorit;
	private String previewText;

	public Vic(int id, String kategorija, String tekst, String favorit) {
		super();
		this.id = id;
		this.kategorija = kategorija;
		this.tekst = tekst;
		this.favorit = favorit;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKategorija() {
		return kategorija;
	}

	public void setKategorija(String kategorija) {
		this.kategorija = kategorija;
	}

	public String getTekst() {
		return tekst;
	}

	public void setTekst(String tekst) {
		this.tekst = tekst;
	}

	public String getFavorit() {
		return favorit;
	}

	public void setFavorit(String favorit) {
		this.favorit = favorit;
	}

	public String getPreviewText() {
		if (this.tekst == null || this.tekst.equals("")) {
			return "";
		}
		// first 20 words of the text
		this.previewText = "";
		// The text is split on single spaces, so runs of spaces give empty words. Up to 20 pieces
		// are kept, each followed by a space, e.g. "a b c" gives "a b c ".
		String[] words = this.tekst.split(" ");
		for (int i = 0; i < 20 && words.length - 1 >= i; i++) {
			this.previewText += words[i] + " ";
		}
		return this.previewText;
	}

	public void setPreviewText(String previewText) {
		this.previewText = previewText;
	}
}
