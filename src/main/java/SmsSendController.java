/*
 * Handles the last step of sending a picture. Number asks the midlet to show the number box, and
 * Send hands the typed text back through callSmsNumber. send() fills sendDialog and starts run()
 * on a new thread only when phoneNumber is not empty. run() reads MMSMidlet.selectedImagePath and
 * phoneNumber when it starts, so both must be set before send() is called. Its outcome then
 * replaces the dialog's text. display is never assigned in this class, so the owner must set it
 * before Back is chosen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The number step of sending: numberBox takes the recipient's number and sendDialog tells how the
 * MMS of the chosen picture went. The MMS is sent on a thread of its own.
 */
public final class SmsSendController implements CommandListener, Runnable {

	public Display display;
	public String serviceId;
	public StringBuffer numberBuffer;
	public String phoneNumber = "";
	public TextBox numberBox;
	public Form sendDialog;

	private MMSMidlet midlet;
	private Command sendCommand = new Command("Send", Command.OK, 1);
	private Command numberCommand = new Command("Number", Command.OK, 1);
	private Command backCommand = new Command("Back", Command.BACK, 2);

	public SmsSendController(MMSMidlet mms) {
		this.midlet = mms;
		this.numberBox = new TextBox("Number", "", 20, TextField.PHONENUMBER);
		this.numberBox.addCommand(this.sendCommand);
		this.numberBox.addCommand(this.backCommand);
		this.numberBox.setCommandListener(this);
		this.sendDialog = new Form("Send MMS");
		this.sendDialog.addCommand(this.numberCommand);
		this.sendDialog.addCommand(this.backCommand);
		this.sendDialog.setCommandListener(this);
	}

	/**
	 * The dialog is cleared first, so it only ever holds one message. An empty number leaves the
	 * prompt in the dialog and starts no thread.
	 */
	public void send() {
		this.sendDialog.deleteAll();
		if (this.phoneNumber.length() == 0) {
			this.sendDialog.append("Enter the number to send the MMS to: choose Number.");
		} else {
			this.sendDialog.append("Sending the MMS to " + this.phoneNumber + "...");
			new Thread(this).start();
		}
	}

	public void run() {
		// The number is read once, so the result text names the number that was actually passed to
		// the sender.
		String number = this.phoneNumber;
		boolean sent = MmsSender.getInstance().send(this.midlet,
				MMSMidlet.selectedImagePath, number);
		this.sendDialog.deleteAll();
		this.sendDialog.append(sent ? "MMS sent to " + number + "."
				: "The MMS to " + number + " could not be sent.");
	}

	/**
	 * Send and Number are both OK commands, so they are told apart by identity. Back, or any other
	 * command, returns to the midlet's bigPictureCanvas.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command == this.sendCommand) {
			this.midlet.callSmsNumber(this.numberBox.getString());
		} else if (command == this.numberCommand) {
			this.midlet.ShowNumberbox();
		} else {
			this.display.setCurrent(this.midlet.bigPictureCanvas);
		}
	}
}
