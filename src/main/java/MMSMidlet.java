/*
 * MIDlet entry point and screen switcher. The constructor publishes the Display and the midlet
 * itself in static fields, builds the splash screen, the SMS controller and the main canvas, and
 * shows the splash. The other methods swap the current screen; the grid screen and the picture
 * canvas are built on first use and reused afterwards. iOpenUrl passes URLs to platformRequest and
 * drops any exception.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MMSMidlet extends MIDlet  {
	
	public static Display display;
	private MainCanvas mainCanvas;
	public static MMSMidlet midlet;
	
	public MmsGridScreen gridViewScreen;
	public static boolean isAddEnable=false;
	public  PictureEditCanvas bigPictureCanvas;
	private SmsSendController smsController;
	
	 public static String selectedImagePath="";
	 public static  int selectedIndex=0;
	 
	public MMSMidlet() {
		display = Display.getDisplay(this);
		// Assigned before the screens below are built, so code running in their constructors can
		// already reach the midlet through this field.
		midlet = this;
		StartupScreen splashScreen = new StartupScreen(this);
		smsController=new SmsSendController(this);
		mainCanvas = new MainCanvas(this);
		display.setCurrent(splashScreen);
	}
	

	

	public void callMMSPictureScreen() {
		if(gridViewScreen==null){
			this.gridViewScreen = new MmsGridScreen((byte) 0,UiUtils.gridDefault,mainCanvas.gridItems);
		}
		display.setCurrent(this.gridViewScreen);
	}
	
	 protected void startApp() {
	 }
	 
	 protected void pauseApp() {
	 }
	 
	 protected void destroyApp(boolean unconditional) {
	 this.notifyDestroyed();
	 }
	 
	 public void iOpenUrl(String string) {
			try {
			    System.out.println("iOpenUrl "+string);
				this.platformRequest(string);
			} catch (Exception pe) {
			}
		}
	 
	 
	 /**
	  * Index 0 loads /mainImg/1.png. If the load fails, the canvas keeps whatever picture it had
	  * before. The sponsor is marked as selected before the canvas is shown.
	  */
	 public void callBigPictureCanvas(int index){	  
		  selectedIndex=index;
		  if(bigPictureCanvas==null){
			bigPictureCanvas=new PictureEditCanvas(this);  
		  }
		  selectedImagePath="/mainImg/"+(index+1)+".png";
		  try {
			Image selectedImage=Image.createImage(selectedImagePath);
			bigPictureCanvas.setPicture(selectedImage);
		} catch (IOException e) {
			e.printStackTrace();
		}	 
		  MainCanvas.sponsorSelected=true;
		  display.setCurrent(bigPictureCanvas);
	  }	 
	public void callMainCanvas() {
		display.setCurrent(mainCanvas);
	}

	public void ShowNumberbox(){
		System.out.println("showNumbeBox");
		display.setCurrent(smsController.numberBox);
	}
	
	/**
	 * Fills the controller's fields directly and calls send, then shows its send dialog; the
	 * service id is always 10021.
	 */
	public void callSmsNumber(String number) {		
	    SmsSendController controller = this.smsController;
	    controller.display = MMSMidlet.display;
	    controller.serviceId = "10021";
	    controller.numberBuffer = new StringBuffer();
	    controller.numberBuffer.append(number);
	    controller.phoneNumber = controller.numberBuffer.toString();
	    controller.send();
	    MMSMidlet.display.setCurrent(smsController.sendDialog);
	}
	
	public void midpStop() {
		destroyApp(true);
	}
}
