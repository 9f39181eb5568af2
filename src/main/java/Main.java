import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class Main extends  MIDlet implements CommandListener{
	
	
	// задаем поля для нашего приложения нашего класса
	private Form form;
	private Command pressCommand;
	private String[] words;
	private int index;
	
	// конструктор класса, который глобальные переменные инициализует 
	 public Main() {
		// объект Form, принимающий в конструкторе заголовок формы  
		form = new Form("Злая кнопа");
		 // задаем тикер, подсказку (короткая строка текста)
		 form.setTicker(new Ticker("Бесконечный клик вредит здоровью"));
		 // задаем команду используем константу SCREEN класса Command
		 pressCommand = new Command("Нажать", Command.SCREEN, 0);
		 // добавляем команду к форме
		 form.addCommand(pressCommand);
		 
		 // задаем слушатель для форм
		 form.setCommandListener(this);
		
		 // The form always holds exactly one item, the word at this index.
		 index =0;
		 
	 }
	

	 // событие запуска прил
	 public void startApp(){
		 // считываем слова из файла при помощи метода getWord
		 words = getWord("/txt/Text.txt");
		 // добавляем в форму первое слово (после паузы текущее слово уже в форме)
		 if(form.size() == 0) form.append(words[index]);
		  
		 //отображаем сформированную форму
		 Display.getDisplay(this).setCurrent(form);
	 }
	 
	 // Метод - пауза.
	 public void pauseApp(){};
	 
	 // Метод считывающий в массив слов из файла
	 public String[] getWord(String path){
		 
		 DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(path));
		 
		 StringBuffer accum = new StringBuffer();
		 
		 Vector str = new Vector();
		 
		 try{
			 int t;
			 // Bytes 192 to 255 become Cyrillic letters, so 192 + 0x350 = 0x410 and 255 becomes
			 // 0x44F. Other bytes pass through unchanged.
			 while((t= dis.read())!=-1){
				 // Only LF ends a word, so a CR before it stays in the word. An LF arriving while
				 // the buffer is empty is appended as a character instead.
				 if(t==10 && accum.length()>0){
					 str.addElement(accum.toString());
					 accum=new StringBuffer();
					 continue;
				 }
			 // байты кириллицы в Windows-1251 переводятся в символы Unicode
			 accum.append((char)(t>=192 && t<= 255 ? t+0x350 : t));
			 }
			 // The last word needs no trailing newline.
			 if(accum.length() >0){
				 str.addElement(accum.toString());
			 }
			 
			 dis.close();
			 
		 } catch (Exception e){
			 // Any read error stops reading, but the words collected so far are still returned.
			 System.err.println("ERROR in getWord() " + e);
		 }
		 
		// преобразуем вектор в массив слов
		 String[] words = new String[str.size()];
		 str.copyInto(words);
		 
		 return words;
	 }
	 
	 
	 public void destroyApp(boolean unconditional) {
		// сообщить мидлету что он должен перейти в состоние остановлен 
		notifyDestroyed();
		}
	 
	 // событие нажатие на клавишу
	 public void commandAction(Command c, Displayable d){
		 if(c == pressCommand){
			 // при нажатии на клавишу удаляем текущее слово, и добавляем новое(если слова есть)
			 form.delete(0);
			 index++;
			 // при достижении последнего слова приложение переходит в остановлен
			 if(index> words.length-1) {
				 destroyApp(false);
				 return;
			 }
			 // добавляем к форме следующее слово
			 form.append(words[index]);
		 }
	 }
}
