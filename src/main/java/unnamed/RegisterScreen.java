/*
 * Builds the sign-up form: a header with a keyboard hint, then a scroll list of six selectable
 * input fields (account, password, repeat password, phone, email, security code), followed by a
 * bar with register and login commands. setCaptchaImage shows a security-code image on the last
 * field.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import core.App;

public final class RegisterScreen extends GameScreen {
   ScrollList form;
   InputFieldPopup accountField;
   InputFieldPopup passwordField;
   InputFieldPopup confirmField;
   InputFieldPopup phoneField;
   InputFieldPopup emailField;
   InputFieldPopup captchaField;
   private LoginOptionsScreen actionBar;

   public RegisterScreen() {
      this.headerBar.setText("Với dòng máy bàn phím qwerty,bạn vui lòng sử dụng tổ hợp phím shift+1 để hiển thị các ký tự đặc biệt.");
      // Leaves 73 px below the header, and the form fills the rest down to the footer.
      int top = 0 + (this.headerBar.getHeight() + 73);
      this.addItem(this.headerBar);
      this.form = new ScrollList(0, top, App.getInstance().screenWidth, App.getInstance().screenHeight - top - footer.getHeight());
      this.addItem(this.form);
      this.focusChild(this.form);
      this.form.setScrollbarVisible(false);
      this.form.setScrollStep(40);
      RegisterScreen screen = this;
      screen.accountField = new InputFieldPopup("Tài khỏan", "", 30, 0, screen);
      screen.accountField.active = true;
      screen.form.addItem(screen.accountField);
      screen.passwordField = new InputFieldPopup("Mật khẩu", "", 30, 2, screen);
      screen.passwordField.active = true;
      screen.form.addItem(screen.passwordField);
      screen.confirmField = new InputFieldPopup("Nhập lại MK", "", 30, 2, screen);
      screen.confirmField.active = true;
      screen.form.addItem(screen.confirmField);
      screen.phoneField = new InputFieldPopup("Mobiphone", "", 30, 1, screen);
      screen.phoneField.active = true;
      screen.form.addItem(screen.phoneField);
      screen.emailField = new InputFieldPopup("Email", "", 30, 0, screen);
      screen.emailField.active = true;
      screen.form.addItem(screen.emailField);
      // The security-code field is an InputFieldPopup. setCaptchaImage attaches its image, and
      // choosing it runs RefreshCaptchaAction.
      screen.captchaField = new InputFieldPopup("Mã bảo mật", "", 16, 0, screen);
      screen.captchaField.active = true;
      screen.captchaField.tertiaryCommand = new CommandItem("", new RefreshCaptchaAction(screen));
      screen.form.addItem(screen.captchaField);
      // The Đăng ký entry wraps RegisterMenuAction in RegisterSubmitAction. The Menu command below
      // runs RegisterMenuAction directly.
      screen.actionBar = new LoginOptionsScreen(new CommandItem("Đăng ký", new RegisterSubmitAction(new RegisterMenuAction(screen))), new CommandItem("Đăng nhập", new BackToLoginAction(screen)));
      screen.form.addItem(screen.actionBar);
      screen.form.showBorder = false;
      screen.backgroundColor = ImageCache.screenBackgroundColor;
      // Adds the Menu command only if none is set yet.
      if (secondaryCommand == null) {
         this.secondaryCommand = new CommandItem("Menu", new RegisterMenuAction(this));
      }

      // The back command runs HideRegisterAction.
      this.primaryCommand = new CommandItem("Trở lại", new HideRegisterAction(this));
   }

   public final void setCaptchaImage(Image image) {
      // The image goes onto the security-code field, which the constructor creates, so this works
      // once the screen is built.
      this.captchaField.setExtraImage(image);
   }

   public final void update() {
      try {
         // Clears the background before loading /bg.png. A load failure leaves it cleared, and
         // super.update runs either way.
         this.setBackground( null, true);
          Image image;
         this.setBackground(image = Image.createImage("/bg.png"), true);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      super.update();
   }
}
