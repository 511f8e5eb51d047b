package com.zalnebex.missionh.app121;

import processing.core.PApplet;
import processing.core.PImage;
import processing.data.IntList;

/**
 * Processing sketch shown inside an Android fragment. setup builds the game state, draw redraws it
 * every frame, and each finger release goes to Substrat.relache.
 */
public class App121 extends PApplet {

	//-----------------------------------------------//
	// Classe qui contient les données et les méthodes servant au déroulement de l'app
	class Substrat {

		/**
		 * Document type ids. Each id also names its images b_<id>_0/1/2.png, so the values must
		 * match the asset files.
		 */
		final static int PREADO = 0;
		final static int ADULTES = 1;
		final static int CLASSE = 2;
		final static int PROF = 3;
		final static int CITOYEN = 4;
		final static int LILLE = 5;
		final static int LYON = 6;
		final static int ZETA = 7;
		final static int MARTY = 8;
		final static int CULTE = 9;
		final static int AMIS = 10;
		final static int ASTRO = 11;
		final static int THEATRE = 12;

		// Coordonneés de la surface de travail
		private int __height;
		private int __width;
		
		/**
		 * Current step, 1 to 5. It selects the question image and the solution list, and at 4 it
		 * shows the yes/no frame instead of the document check.
		 */
		private int __etape;

		// Surface
		private PImage __background;

		// Distribution des éléments sur la surface
		private float __coeff;

		// Types de documents
		private IntList __types;
		
		// Solution pour les documents
		private IntList[] __solutions;

		// Document
		private Groupe[] __groupes;

		// Bouton accueil
		private Bouton __bouton_retour;
		
		// Timer
		private Timer __timer;
		
		// Erreur
		private MessageErreur __erreur;
		
		// msg gagné
		private MessageOK __messageOK;
		
		/**
		 * While this is set, taps on documents are ignored. reInit clears it when the error
		 * message expires, and next clears it too.
		 */
		private boolean __flagErreur;
		private boolean __flagMsgOK;
		
		private PImage __question;
		
		private Bouton __bouton_valider;
		
		private Cadre __cadre;
		
		/**
		 * The solution array has NB_ETAPES+1 slots so it can be indexed directly by step. Index 0
		 * holds the full list used for step 5 and for the restart.
		 */
		static final int NB_ETAPES = 6;
		
		// Constructeur
		public Substrat() {
			orientation(PORTRAIT);
			__height = displayHeight;
			__width = displayWidth;
			__etape = 1;
			__background = loadImage("background.png");
			__question = loadImage("question_"+__etape+".png");
			// Scale from background image pixels to screen pixels; every image size is multiplied
			// by it. For example, a 1440-wide background on a 1080 screen gives 0.75.
			__coeff = (float) displayWidth / __background.width;
			
			// Liste de documents
			__types = new IntList(PREADO, ADULTES, CLASSE, PROF, CITOYEN, LILLE, LYON, ZETA, MARTY, CULTE, AMIS, ASTRO, THEATRE);
			
			// liste de solution
			__solutions = new IntList[NB_ETAPES+1];
			// This is the same list object as __types, so shuffle() reorders it in place. Only
			// membership and size are read from solution lists, so the order does not matter.
			__solutions[0] = __types; // dernière étape : mélange de tout
			__solutions[1] = new IntList(PREADO, CLASSE, CITOYEN, LILLE, ZETA, CULTE, AMIS, ASTRO);
			__solutions[2] = new IntList(CITOYEN, LILLE, ZETA, CULTE);
			__solutions[3] = new IntList(AMIS, ASTRO);
			__solutions[4] = new IntList(PREADO, CLASSE, CITOYEN, LILLE, ZETA, CULTE, AMIS, ASTRO);
			__solutions[5] = new IntList(ADULTES, PROF, CITOYEN, LYON, ZETA, MARTY, CULTE, AMIS, THEATRE);
			// This must run after __types and __solutions are filled and before affiche, which
			// iterates __groupes.
			shuffle();
					
			// Message erreur
			__erreur = new MessageErreur(__coeff);
			
			// Timer
			__timer = new Timer();
			
			// Message msg gagné
			__messageOK = new MessageOK(__coeff);
			
			__flagMsgOK = false;
			__flagErreur = false;
			
			//Boutons accueil
			__bouton_retour = new Bouton(-1, (int) (1410*__coeff), (int) (20*__coeff), __coeff);
			__bouton_retour.setBackground(loadImage("bouton_home.png"));
			__bouton_retour.setBackgroundAlt(loadImage("bouton_home.png"));
			
			__bouton_valider = new Bouton(-1, (int) (720*__coeff), (int) (1750*__coeff), __coeff);
			__bouton_valider.setBackground(loadImage("bouton_valider.png"));
			__bouton_valider.setBackgroundAlt(loadImage("bouton_valider.png"));
			
			__cadre = new Cadre(loadImage("cadre.png"), __coeff);
		}

		// Mélange les types et crée les documents sur une grille de 3 colonnes
		private void shuffle() {
			// Rebuilds every document from __types, one per type, so all statuses start NEUTRAL
			// again.
			__groupes = new Groupe[__types.size()];
			
			int posX;
			int posY = 240;
			int i = 0;
			__types.shuffle();
			
			for (int type : __types) {
				// Columns sit at a quarter, half and three quarters of the width, e.g. 270, 540
				// and 810 on a 1080-wide screen. The division is done first, in integers.
				posX = __width/4*(i%3+1);
				// Each new row of three moves down 288 background pixels, so the first row sits at
				// 528. Thirteen types take five rows, down to 1680. The y value is scaled to the screen.
				if (i%3 == 0) posY += 288;
				__groupes[i] = new Groupe(posX, (int) (posY*__coeff), __coeff, type);
				i++;
			}
		}
		
		// Gère un timer
		public void initialiseTimer() {
			__timer.initialise();
		}
		
		public void annuleTimer() {
			__timer.annule();
		}
		
		// Affiche la surface
		public void affiche() {
			background(0);
			image(__background, 0, 0, __width, __height);
			image(__question, 0, 0, __coeff*__question.width, __coeff*__question.height);
			
			// documents
			for (Groupe groupe : __groupes) {
				groupe.affiche();
			}
			
			// Draws the registered error message and drops it after its delay. It must run every
			// frame for the message to expire.
			__timer.actualise();
			
			// Boutons
			__bouton_retour.affiche();
			
			// Step 4 is a yes/no question with no validate button. The frame shows until an answer
			// brings up a message.
			if(__etape != 4) {
				
				__bouton_valider.affiche();
				
				if(__flagMsgOK) {
					__messageOK.affiche();
				}
			}
			else {	
					
				if(!__flagMsgOK) {
					__cadre.affiche();
				} else {
					__messageOK.affiche();
				}
				
				if(__flagErreur) {
					__erreur.affiche();
				}
			}
		}
		
		// Réagit au relachage du doigt
		public void relache() {
			if(__bouton_retour.sousLeDoigt()) {
				exit();
			}
			
			if(__etape != 4) {
				if(__bouton_valider.sousLeDoigt()) {
					int compteur = 0;
					
					// Only documents selected since the last check are judged. Documents already
					// OK keep their status and are still counted.
					for (Groupe groupe : __groupes) {
						//si activé non valide
						if(groupe.getStatus() == Groupe.STATUS_ALT) {
							if(__solutions[__etape].hasValue(groupe.getType())) {
								//on est dans le jeu
								groupe.setStatus(Groupe.STATUS_OK);
								
							}
							else {
								//on est en dehors du jeu
								groupe.setStatus(Groupe.STATUS_NEUTRAL);
								// A wrong pick is deselected and raises the error, but right picks
								// in the same check stay OK.
								__flagErreur = true;
							}
						}
						
						if(groupe.getStatus() == Groupe.STATUS_OK) {
							compteur += 1;
						}
					}
					
					
					//on vérifie si tous les bons sont en jeu
					if(compteur < __solutions[__etape].size()) {
							// Fewer OK documents than the solution holds means right ones were
							// left out, which is also an error. For example, step 3 needs AMIS and
							// ASTRO, so selecting only AMIS gives 1 < 2.
							__flagErreur = true;
					}
					
					//Si erreur, alors on affiche le msg erreur
					if(__flagErreur) {
						// The error message is drawn by the timer, not by affiche, for 3000 ms
						// from now. After that, reInit clears the flag.
						__timer.enregistre(__erreur);
						__timer.initialise();
						return;
					}
					else {
						//on affiche le msg_ok + bouton suivant (en fait clic)
						__flagMsgOK = true;
						return;
					}
				}
				
				// Reached only when the validate button was not under the finger, since that
				// branch returns.
				if(__flagMsgOK && __messageOK.estDessous()) {
					//clic sur le msgOK => étape suivante
					next();
				}
				
				else if(!__flagErreur && !__flagMsgOK) {
								// Selection toggles between NEUTRAL and ALT; OK documents are left
								// unchanged.
								for (Groupe groupe : __groupes) {
									if (groupe.sousLeDoigt()) {
										if (groupe.getStatus() == Groupe.STATUS_NEUTRAL) { 
											groupe.setStatus(Groupe.STATUS_ALT);
											
										}
										else if (groupe.getStatus() == Groupe.STATUS_ALT) {
											groupe.setStatus(Groupe.STATUS_NEUTRAL);
									
										}
						
									}
								}
				}
				
			} 
			else { // étape 4
				// AUTRE, a tap outside both buttons, changes nothing.
				int result = __cadre.relache();
				
				// Yes raises the error message and no raises the success message. Either message,
				// once tapped, moves to the next step.
				if(result == Cadre.OUI) {	
					__flagErreur = true;
				}
				else if (result == Cadre.NON) {
					__flagMsgOK = true;
				}
					
				if((__flagMsgOK && __messageOK.estDessous()) || (__flagErreur && __erreur.estDessous())) {
					next();
				}
				return;
				
			}
		}
		
		//fonction qui reset tout après que le timer pour le msg d'erreur soit expiré
		public void reInit() {
			
			
				// Called by MessageErreur when its delay ends. Only the error flag is cleared, so
				// document statuses set by the check stay.
				__flagErreur = false;			
		}
		
		
		/**
		 * Advances one step and loads its documents, messages and question.
		 */
		public void next() {
			__etape++;
			
			if(__etape < 3) {
				// Step 2 shows the eight documents that were right at step 1.
				__types = __solutions[__etape-1];
			}
			
			else if(__etape == 3) {
				// Step 3 shows the same eight documents again, but its solution is only AMIS and
				// ASTRO.
				__types = __solutions[1];	
				__erreur.setBackground("msg_erreur.png");
				__messageOK.setBackground("msg_ok.png");
			}
			
			else if(__etape == 4) {
				// Step 4 keeps the step 3 documents; only the messages change.
				__erreur.setBackground("msg_erreur_4.png");
				__messageOK.setBackground("msg_ok_4.png");
			}
			
			else if(__etape == 5) {
				// Step 5 shows all thirteen types again.
				__types = __solutions[0];
				__erreur.setBackground("msg_erreur.png");
				__messageOK.setBackground("msg_ok_5.png");
			}
			
			else {
				// Past the last step, setting 0 and recursing lands on step 1 with the full list
				// before the app exits.
				__etape = 0;
				next();
				__messageOK.setBackground("msg_ok.png");
				//Fin de la mission
				exit();
			}
			
			shuffle();
			
			// Loaded after __etape is final, so after the restart branch this loads question_1.
			__question = loadImage("question_"+__etape+".png");
			
			//On remet les documents en normal
			for (Groupe groupe : __groupes) {
				groupe.setStatus(Groupe.STATUS_NEUTRAL);
				
			}
			
			
			// On cache les messages éventuels
			__flagMsgOK = false;
			__flagErreur = false;
		}
			
			
	}
	//-----------------------------------------------//

	//-----------------------------------------------//
	// Classe de base qui contient les attributs, méthodes et fonctions de base d'une zone
	class Zone {

		/**
		 * Rectangle in screen pixels. Width and height stay 0 until setBackground sets them from
		 * the image.
		 */
		protected int _id; // id ou numero de la zone
		protected int _posX;
		protected int _posY;
		protected int _height; // hauteur de la zone
		protected int _width; // largeur de la zone
		protected PImage _background;
		protected float _coeff;

		// Constructeur
		Zone(int id, int posX, int posY, int zWidth, int zHeight, float coeff) {
			_id = id;
			_posX = posX;
			_posY = posY;
			_height = zHeight;
			_width = zWidth;
			_coeff = coeff;
		}

		// Intersection avec une zone delectable
		public Boolean intersect(ZoneMovable item) {
			// True when the item's middle point lies in the zone, with posX/posY as its top-left
			// corner. posX + width/2 must fall between the zone's left and right edges, and the
			// same applies vertically.
			Boolean conditionHorizontale = (item.getPosX() >= _posX - item.getWidth()/2  && item.getPosX() + item.getWidth()/2 <= _posX
					+ _width);
			Boolean conditionVerticale = (item.getPosY() >= _posY - item.getHeight()/2 && item.getPosY() + item.getHeight()/2 <= _posY
					+ _height);
			if (conditionVerticale && conditionHorizontale) {
				return true;
			}
			return false;
		}
		
		// Vérifie si un point est dessous
		public boolean estDessous(int posX, int posY) {
			// Points on the edges count as inside.
			return posX >= _posX && posX <= _posX + _width && posY >= _posY && posY <= _posY + _height;	
		}

		// vérifie si le doigt est dessous la zone
		public boolean sousLeDoigt() {
			// Uses Processing's last pointer position, which on release is where the finger was
			// lifted.
			return estDessous(mouseX, mouseY);
		}

		public void affiche() {
			// Affichage du fond
			image(_background, _posX, _posY, _width, _height);
		}
		
		// Change le background
		public void setBackground(PImage newImage) {
			_background = newImage;
			// Size follows the image scaled by _coeff, e.g. a 200-pixel image at 0.75 gives 150.
			// The position is not changed.
			_width = (int) (_background.width*_coeff);
			_height = (int) (_background.height*_coeff);
		}

		public void setPosX(int newPosX) {
			_posX = newPosX;
		}

		public int getPosX() {
			return _posX;
		}

		public void setPosY(int newPosY) {
			_posY = newPosY;
		}

		public int getPosY() {
			return _posY;
		}

		public int getHeight() {
			return _height;
		}

		public void setHeight(int newHeight) {
			_height = newHeight;
		}

		public int getWidth() {
			return _width;
		}

		public void setWidth(int newWidth) {
			_width = newWidth;
		}

		public int getId() {
			return _id;
		}

	}
	//-----------------------------------------------//

	//-----------------------------------------------//
	// Zone déplaçable à la main
	class ZoneMovable extends Zone {

		/**
		 * Bouton and Groupe both add the value 3 under different names, so on a Groupe the two
		 * cannot be told apart.
		 */
		static final int STATUS_NEUTRAL = 1;
		static final int STATUS_ALT = 2;
		
		protected int _posInitX;
		protected int _posInitY;
		protected PImage _backgroundAlt;
		/**
		 * This field hides Zone._coeff and is not set here. setBackground reads Zone's copy, which
		 * the constructor fills.
		 */
		protected float _coeff;
		protected int _status;
		protected boolean _locked;

		// Constructeur
		ZoneMovable(int id, int posX, int posY, float coeff) {
			// Size starts at 0 and is set only by setBackground. Until then, estDessous matches
			// only the corner point.
			super(id, posX, posY, 0, 0, coeff);
			_posInitX = posX;
			_posInitY = posY;
			_locked = false;
			_status = STATUS_NEUTRAL;
		}

		public void affiche() {
			// Affichage du fond
			if (_status == STATUS_ALT) {
				// _backgroundAlt is set only through setBackgroundAlt.
				image(_backgroundAlt, _posX, _posY, _width, _height);
			} else {
				super.affiche();
			}
		}

		// Vérouille ou dévouille la zone
		public void lock(boolean locked) {
			_locked = locked;
		}

		// Renvoie vrai si la zone est vérouillée
		public boolean isLocked() {
			return _locked;
		}

		// Interaction de la souris
		public void dynamise() {
			if (mousePressed && sousLeDoigt() && !isLocked()) {
				_suivreDoigt();
			}
		}

		// Suit le doigt
		protected void _suivreDoigt() { // suit le doigt
			// Moves by the pointer change since the last frame, so the grab point stays under the
			// finger.
			int dx = mouseX - pmouseX;
			int dy = mouseY - pmouseY;
			move(_posX + dx, _posY + dy);
		}

		public void move(int posX, int posY) {
			_posX = posX;
			_posY = posY;
		}

		public void replace() {
			move(_posInitX, _posInitY);
		}
		
		public void setStatus(int newStatus) {
			_status = newStatus;
		}
		
		public int getStatus() {
			return _status;
		}
		
		public void setBackgroundAlt(PImage newImage) {
			_backgroundAlt = newImage;
		}
		
		public void setPosInitX(int newPosX) {
			_posInitX = newPosX;
		}
		
		public void setPosInitY(int newPosY) {
			_posInitY = newPosY;
		}
		
		public void initPosition(int newPosX, int newPosY) {
			setPosX(newPosX);
			setPosInitX(newPosX);
			setPosY(newPosY);
			setPosInitY(newPosY);
		}
	}
	//-----------------------------------------------//

	//-----------------------------------------------//
	// Classe pour les boutons
	class Bouton extends ZoneMovable {

		private String __message;
		public boolean isSoluce;
		final static int STATUS_INACTIVE = 3;
		
		// Constructeur
		Bouton(int id, int posX, int posY, float coeff) {
			super(id, posX, posY, coeff);
		}
		
		public void setMessage(String newMessage) {
			__message = newMessage;
		}
		
		public String getMessage() {
			return __message;
		}
	}
	//-----------------------------------------------//

	//-----------------------------------------------//
	// Classe pour les Groupes
	class Groupe extends Bouton {
		private int __type;
		protected PImage _backgroundOk;
		final static int STATUS_OK = 3;
		
		// Constructeur
		public Groupe(int posX, int posY, float coeff, int type) {
			super(-1, posX, posY, coeff);
			__type = type;
			
			// Image suffixes 0, 1 and 2 are the neutral, selected and OK looks.
			PImage bg = loadImage("b_"+type+"_0.png");
			PImage bgSel = loadImage("b_"+type+"_1.png");
			_backgroundOk = loadImage("b_"+type+"_2.png");
			
			setBackground(bg);
			setBackgroundAlt(bgSel);
			// Replaces the x passed to super, already in screen pixels, so that the document ends
			// on it. For example, posX 540 with a 200-wide image at 0.75 gives 390.
			setPosX(posX - _width);
			
		}
		
		public void affiche() {
			if (_status == STATUS_OK) {
				image(_backgroundOk, _posX, _posY, _width, _height);
			} else {
				super.affiche();
			}
		}
		
		public void setBackgroundOk(PImage newImage) {
			_backgroundOk = newImage;
		}
		
		public int getType() {
			return __type;
		}
	}
	//-----------------------------------------------//

	//-----------------------------------------------//
	// Interface utile pour les timer
	interface Timable {

		void actualise(int time);
	}
	//-----------------------------------------------//

	//-----------------------------------------------//
	// Un timer quelconque
	class Timer {

		/**
		 * Holds at most one element; enregistre replaces the previous one.
		 */
		private Timable __element;
		private int __time;

		// Constructeur
		public Timer() {
		}

		// Actualise
		public void actualise() {
			// Passes the start time, not the elapsed time; the element works out the elapsed time
			// itself.
			if (__element != null) __element.actualise(__time);
		}

		// Enregistre un objet Timable
		public void enregistre(Timable element) {
			__element = element;
		}

		// Annule le timer
		public void annule() {
			__element = null;
		}
		
		// InitialiseTimer
		public void initialise() {
			// millis() counts from sketch start; until this is called, the start time is 0.
			__time = millis();
		}
	}
	//-----------------------------------------------//
	
	//-----------------------------------------------//
	// Message d'erreur
	class MessageErreur implements Timable {

		// Attributs
		private int __delay; // durée d'affichage du message
		private float __coeff;
		private PImage __image;

		private int __posX;
		private int __posY;
		
		// Constructeur
		public MessageErreur(float coeff) {
			__delay = 3000; // en ms
			__image = loadImage("msg_erreur.png");
			__coeff = coeff;
			// Centers the image, since dividing by __coeff and multiplying back gives
			// (displayWidth - scaled width)/2. For example, width 1080, coeff 0.75 and an 800-wide
			// image give (1440-800)/2*0.75 = 240.
			__posX = (int) ((displayWidth/__coeff-__image.width)/2 * __coeff);
			__posY = (int) ((displayHeight/__coeff-__image.height)/2 * __coeff);
		}

		// Actualise
		public void actualise(int time) {
			// Shown for __delay ms after the start time. After that it unregisters itself and
			// clears the Substrat error flag.
			if (millis()-time < __delay) { // si le temps d'attente n'est pas terminé
				affiche();
			} else { // fin
				substrat.annuleTimer();
				substrat.reInit();
			}
		}
		
		// Vérifie si un point est dessous
		public boolean estDessous() {
			return mouseX >= __posX && mouseX <= __posX + __image.width*__coeff && mouseY >= __posY && mouseY <= __posY + __image.height*__coeff;	
		}
		
		// Affichage
		private void affiche() {
			image(__image, __posX, __posY, __image.width*__coeff, __image.height*__coeff);
		}
		
		public void setBackground(String image) {
			__image = loadImage(image);
			__posX = (int) ((displayWidth/__coeff-__image.width)/2 * __coeff);
			__posY = (int) ((displayHeight/__coeff-__image.height)/2 * __coeff);
		}
	}
	//-----------------------------------------------//
	
	//Cadre de choix
	class Cadre extends Zone {
		final static int OUI = 0;
		final static int NON = 1;
		final static int AUTRE = 2;
		
		private Bouton oui;
		private Bouton non;
		
		//Constructeur
		Cadre(PImage img, float coeff) {
			// Top edge is fixed at 1400 background pixels, scaled to the screen. The x value is
			// replaced below once the width is known.
			super(-1, 0, (int) (1400*coeff), 0, 0, coeff);
			setBackground(img);
			_width = (int) (_background.width*_coeff);
			_height = (int) (_background.height*_coeff);
			_posX = (displayWidth - _width ) / 2;
			
			//Boutons qui servent de choix oui / non
			PImage imgOui = loadImage("bouton_oui.png");
			PImage imgNon = loadImage("bouton_non.png");
			
			// Buttons are centered on the one-third and two-thirds points and the vertical middle
			// of the frame. The half-size offsets use the scaled image size, as the buttons are drawn.
			int pOuiX = _posX + (int)((_width/3f) - (imgOui.width*_coeff/2));
			int pOuiY = _posY + (int)((_height/2f) - (imgOui.height*_coeff/2));
			oui = new Bouton(-1, pOuiX, pOuiY, _coeff);
			oui.setBackground(imgOui);
			oui.setBackgroundAlt(imgOui);
			
			int pNonX = _posX + (int)(((_width*2f)/3f) - (imgNon.width*_coeff/2));
			int pNonY = _posY + (int)((_height/2f) - (imgNon.height*_coeff/2));
			non = new Bouton(-1, pNonX, pNonY, _coeff);
			non.setBackground(imgNon);
			non.setBackgroundAlt(imgNon);
		}
		
		
		//Actualise
		public void affiche() {
			super.affiche();
			oui.affiche();
			non.affiche();
		}
		
		// Vérifie si un point est dessous
		public boolean estDessous() {
			return mouseX >= _posX && mouseX <= _posX + _width && mouseY >= _posY && mouseY <= _posY + _height;	
		}
		
		// Réaction au clic
		public int relache() {		
			// OUI wins when both buttons are under the finger; anything else gives AUTRE.
			return oui.sousLeDoigt() ? OUI : non.sousLeDoigt() ? NON : AUTRE;
		}
	}
	
	//-----------------------------------------------//
	
	//-----------------------------------------------//
	// Message de réussite
	class MessageOK {

		// Attributs
		private PImage __image;
		private int __posX;
		private int __posY;
		private int __width;
		private int __height;
		private float __coeff;
		
		
		// Constructeur
		public MessageOK(float coeff) {
			__coeff = coeff;
			setBackground("msg_ok.png");
			__posX = (int) ((displayWidth/__coeff-__image.width)/2 * __coeff);
			__posY = (int) ((displayHeight/__coeff-__image.height)/2 * __coeff);
		}

		// Vérifie si un point est dessous
		public boolean estDessous() {
			// Uses the scaled size stored by setBackground, so it matches what affiche draws.
			return mouseX >= __posX && mouseX <= __posX + __width && mouseY >= __posY && mouseY <= __posY + __height;	
		}
		
		// Affichage
		private void affiche() {
			image(__image, __posX, __posY, __width, __height);
		}
		
		public void setBackground(String image) {
			__image = loadImage(image);
			__width = (int) (__image.width*__coeff);
			__height = (int) (__image.height*__coeff);
			__posX = (int) ((displayWidth/__coeff-__image.width)/2 * __coeff);
			__posY = (int) ((displayHeight/__coeff-__image.height)/2 * __coeff);
		}
	}

	//-----------------------------------------------//
	
	// VARIABLES //
	Substrat substrat;
	
	// RELACHE OBJET
	public void mouseReleased() {
		substrat.relache();
	}
	
	// SETUP //
	public void setup() {
		substrat = new Substrat();
	}
	
	// DRAW //
	public void draw() {
		substrat.affiche();
	}
	
	// RéINITIALISATION
	public void reinit() {
		// A new Substrat restarts at step 1 with new documents and a new timer.
		substrat = null;
		substrat = new Substrat();
	}
		    
	// MAIN
	public static void main(String[] passedArgs) {
		String[] appletArgs = new String[] { "App121" };
		if (passedArgs != null) {
			PApplet.main(concat(appletArgs, passedArgs));
		} else {
			PApplet.main(appletArgs);
		}
	} 
}
