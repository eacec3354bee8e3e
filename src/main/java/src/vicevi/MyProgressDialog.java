package src.vicevi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A progress dialog that hides the "n/max" number text by reaching into a private ProgressDialog
 * field through reflection.
 */
public class MyProgressDialog extends ProgressDialog
{
    public MyProgressDialog(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            Class<?> myClass=TextView.class;
            //Get the setVisibility method of TextView, the type of mProgressNumber
            Method method=myClass.getMethod("setVisibility",Integer.TYPE);
            //Get a reference to the declared Fields of the Super class (ProgressDialog)
            Field[] declaredFields=getClass().getSuperclass().getDeclaredFields();
            //Loop through all of the Super class fields
            for(Field field : declaredFields)
            {
                //See if any of the field names match the one we want to hide 
                if(field.getName().equalsIgnoreCase("mProgressNumber"))
                {
                    //Change the field to accessible for private fields.
                    field.setAccessible(true);
                    // The field is read after super.onCreate, so the view should already exist by
                    // now. Any reflection failure is logged, and the number simply stays visible.
                    TextView textView=(TextView)field.get(this);
                    //Hide the view.
                    method.invoke(textView,View.GONE);
                }
            }
        }
        catch(Exception e)
        {
            Log.e("MyProgressDialog","Failed to invoke the progressDialog method 'setVisibility' and set 'mProgressNumber' to GONE.",e);
        }
    }
}
