package app.shared.core.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.user.manager.UserManager;

import com.reconstruct.spicy.teeter.R;

/**
 * Stand-in for the sign-in service, which can't be had here: the login prompt signs the user in
 * with the nickname typed into it, and no avatar. An empty nickname is refused.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = ((EditText) findViewById(R.id.et_nickname)).getText().toString().trim();
                if(TextUtils.isEmpty(nickname)){
                    Toast.makeText(LoginActivity.this, R.string.nickname_empty, Toast.LENGTH_SHORT).show();
                    return;
                }

                UserManager.getInstance().login(nickname, null);
                finish();
            }
        });
    }
}
